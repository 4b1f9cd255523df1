/*
 * Shows a subject's list of exam-site entries fetched from the server, plus counts of remembered
 * and collected entries. initData posts the subject id and, on success, refills the shared list,
 * builds a new adapter and wires two item callbacks. One callback opens a detail screen. The other
 * starts a chained unlock flow: sharePopUpInfo fetches popup text, popupHeadWindowcll copies it to
 * the clipboard and runs a six-second countdown dialog, then shareUnlock posts the unlock and
 * wxInfo marks the row unlocked and launches an external chat app. onResume clears and reloads the
 * list every time the screen returns to the foreground.
 */
package com.selvobex.hometiku.test_formula.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.SharePopupBean;
import com.selvobex.hometiku.test_formula.adapter.TestFormulaRecycAdapter;
import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TestFormulaActivity extends BaseActivity {

    private LinearLayout ll_remember,ll_collection;
    private TextView tv_collection,tv_collection_num,tv_remember,tv_remember_num;
    private String subjectId;
    private RecyclerView tf_recyclerview;
    private TestFormulaRecycAdapter adapter;
    /**
     * Holds the id string of the row whose share callback fired last, as it came from the server.
     */
    private String id;
    /**
     * The same list instance is handed to each adapter, so every clear or add here changes what
     * the adapter draws and needs a notifyDataSetChanged before the next layout.
     */
    private List<GetTestPointKnackBean.EntityBean.Exam_Site> list = new ArrayList<>();
    private TextView tv_time;
    private CountDownTimer shareCountDownTimer;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_test_formula,"考点口诀");
        ll_remember = (LinearLayout) findViewById(R.id.ll_remember);
        ll_collection = (LinearLayout) findViewById(R.id.ll_collection);
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        tv_collection_num = (TextView) findViewById(R.id.tv_collection_num);
        tv_remember = (TextView) findViewById(R.id.tv_remember);
        tv_remember_num = (TextView) findViewById(R.id.tv_remember_num);
        tf_recyclerview= (RecyclerView) findViewById(R.id.tf_recyclerview);
        // Read once from the launching intent; it is sent as new_subject_id and forwarded to every
        // child screen, and is null if the extra was absent.
        subjectId = getIntent().getStringExtra("subjectId");
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are cleared before the reload so the stale entries are not shown while the request
        // is in flight; the adapter is notified because it shares this list.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending countdown stops onFinish from dismissing a dialog or posting an
        // unlock after the activity is gone.
        if (shareCountDownTimer != null) {
            shareCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("new_subject_id",subjectId);
        HH.init(Address.GETTESTPOINKNACK, requestParams).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String result) {
                GetTestPointKnackBean testPointKnackBean = JSON.parseObject(result, GetTestPointKnackBean.class);
                if (testPointKnackBean.isSuccess()){
                    // Cleared again inside the callback because several requests can be in flight,
                    // for example from initView and then onResume; each response replaces the rows
                    // rather than appending, so two replies give one copy of the items, not two.
                    list.clear();
                    // The count is rendered with the 条 suffix; onClick later compares this exact
                    // text with 0条 to choose which dialog to show.
                    tv_remember_num.setText(testPointKnackBean.getEntity().getLearn_number()+"条");
                    tv_collection_num.setText(testPointKnackBean.getEntity().getCollect_number()+"条");
                    List<GetTestPointKnackBean.EntityBean.Exam_Site> exam_site = testPointKnackBean.getEntity().getExam_site();
                    for (int i = 0; i < exam_site.size(); i++) {
                        list.add(exam_site.get(i));
                    }
                    //初始化适配器
                    adapter = new TestFormulaRecycAdapter(TestFormulaActivity.this, list);
                    // A fresh vertical layout manager and adapter are set on every successful
                    // load, so the listeners below are attached to the new adapter each time.
                    tf_recyclerview.setLayoutManager(new LinearLayoutManager(TestFormulaActivity.this, LinearLayoutManager.VERTICAL,false));
                    tf_recyclerview.setAdapter(adapter);
                    adapter.setOnItemClick(new TestFormulaRecycAdapter.OnItemClick() {
                        @Override
                        public void onItemClick(int pos) {
                            // pos indexes the shared list, which matches the adapter's rows
                            // because both read the same instance.
                            String examSiteId = list.get(pos).getId();
                            Intent intent = new Intent(TestFormulaActivity.this, ProfessionalDoctorActivity.class);
                            intent.putExtra("exam_site_id",examSiteId);
                            intent.putExtra("subjectId",subjectId);
                            intent.putExtra("title",list.get(pos).getName());
                            startActivity(intent);
                        }
                    });
                    adapter.setOnItemClicks(new TestFormulaRecycAdapter.OnItemClicks() {
                        @Override
                        public void onItemClicks(int pos) {
                            // The id is parsed as a decimal integer and passed with type 2 to
                            // fetch the popup text; pos is kept so the same row can be marked
                            // unlocked later.
                            id = list.get(pos).getId();
                            int s = Integer.valueOf(id);
                            sharePopUpInfo(s,"2", pos);
                        }
                    });

                }else {
                    // On failure the server's message is shown and the current rows are left as
                    // they are.
                    ToastUtil.show(TestFormulaActivity.this,testPointKnackBean.getMessage(),2);
                }
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        ll_remember.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_remember :
                // Ignores rapid repeat taps so only one dialog or screen opens.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Text 0条 means nothing is remembered yet, so Remember shows the layout's default
                // message with a close button; any other count opens NoRemember, which offers the
                // review screen.
                if (tv_remember_num.getText().equals("0条")){
                    Remember();
                }else {
                    NoRemember();
                }
                setRemember();
                break;

            case R.id.ll_collection :
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(TestFormulaActivity.this,ShoucangActivity.class);
                intent.putExtra("subjectId",subjectId);
                startActivity(intent);
                // The colour switch runs after startActivity, so the collection count is
                // highlighted when the user comes back.
                setCollection();
                break;
        default:
        }
    }

    private void setRemember(){
        // Highlights only the remembered count in ee7800 and greys the other three labels;
        // setCollection is the mirror image.
        tv_remember.setTextColor(getResources().getColor(R.color.color_C8));
        tv_remember_num.setTextColor(getResources().getColor(R.color.ee7800));

        tv_collection.setTextColor(getResources().getColor(R.color.color_C8));
        tv_collection_num.setTextColor(getResources().getColor(R.color.color_C8));
    }

    private void setCollection(){
        tv_remember.setTextColor(getResources().getColor(R.color.color_C8));
        tv_remember_num.setTextColor(getResources().getColor(R.color.color_C8));

        tv_collection.setTextColor(getResources().getColor(R.color.color_C8));
        tv_collection_num.setTextColor(getResources().getColor(R.color.ee7800));
    }

    private void Remember() {
        // Unlike the dialogs below, this one leaves the title from remember_dialog unchanged and
        // only closes.
        final Dialog reDialog = new Dialog(this, R.style.loading_dialog); //自定义dialog
        View view = View.inflate(this, R.layout.remember_dialog, null);
        //设置触摸dialog外部不能取消显示
        reDialog.setCancelable(false);
        reDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final TextView tv_btn = view.findViewById(R.id.tv_btn);
        final TextView tv_title = view.findViewById(R.id.tv_title);
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reDialog.dismiss();
            }
        });
        reDialog.show();
    }

    private void NoRemember() {
        final Dialog noreDialog = new Dialog(this, R.style.loading_dialog); //自定义dialog
        View view = View.inflate(this, R.layout.remember_dialog, null);
        //设置触摸dialog外部不能取消显示
        noreDialog.setCancelable(false);
        noreDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final TextView tv_btn = view.findViewById(R.id.tv_btn);
        final TextView tv_title = view.findViewById(R.id.tv_title);
        // Same layout as Remember, but the button here also opens ProfessionRememberActivity for
        // the current subject after dismissing.
        tv_title.setText("词条复习，是否随机抽查我已记住的词条？");
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noreDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(TestFormulaActivity.this,ProfessionRememberActivity.class);
                intent.putExtra("subjectId",subjectId);
                startActivity(intent);
            }
        });
        noreDialog.show();
    }

    /**
     * Reuses remember_dialog with a no-collections message; its button only closes the dialog.
     */
    private void Shoucang() {
        final Dialog scDialog = new Dialog(this, R.style.loading_dialog); //自定义dialog
        View view = View.inflate(this, R.layout.remember_dialog, null);
        //设置触摸dialog外部不能取消显示
        scDialog.setCancelable(false);
        scDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final TextView tv_btn = view.findViewById(R.id.tv_btn);
        final TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("貌似您还没有收藏词条，先去看一看吧");
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scDialog.dismiss();
            }
        });
        scDialog.show();
    }

    private void NoShoucang() {
        final Dialog wxDialog = new Dialog(this, R.style.loading_dialog); //自定义dialog
        View view = View.inflate(this, R.layout.remember_dialog, null);
        //设置触摸dialog外部不能取消显示
        wxDialog.setCancelable(false);
        wxDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final TextView tv_btn = view.findViewById(R.id.tv_btn);
        final TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("词条复习，是否随机抽查我已记住的词条？");
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxDialog.dismiss();
            }
        });
        wxDialog.show();
    }

    /**
     * Posts the row id with type 3; only a success response reaches wxInfo, and a failure is
     * dropped without any message.
     */
    private void shareUnlock(int id, int pos) {
        RequestParams params = new RequestParams();
        params.put("id",id);
        params.put("type",3);

        HH.init(Address.SHAREUNLOCK,params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String result) {
                BaseEntity baseEntity = JSON.parseObject(result, BaseEntity.class);
                Boolean success = baseEntity.isSuccess();
                if (success){
                    wxInfo(pos);
                }
            }
        }).post();
    }

    /**
     * title is accepted but not displayed; only content is shown and copied.
     */
    private void popupHeadWindowcll(int id, String title, String content, int pos) {
        final Dialog wxDialog = new Dialog(this, R.style.loading_dialog); //自定义dialog
        View view = View.inflate(this, R.layout.shareunlock, null);
        //设置触摸dialog外部不能取消显示
        wxDialog.setCancelable(false);
        wxDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final TextView tv_wx=  view.findViewById(R.id.tv_wx);
        tv_wx.setText(content);
        final TextView tv_time = view.findViewById(R.id.tv_time);
        TextView textckxq = view.findViewById(R.id.textckxq);
        // The dialog is shown before the timer starts so the first tick has a visible label to
        // update.
        wxDialog.show();
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("wx", content);
// 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        //复制倒计时
        CountDownTimer countDownTimer =  new CountDownTimer(6000, 1000) {
            //每隔1000ms的回调
            @Override
            public void onTick(long mss) {
                // mss is the milliseconds left, and integer division truncates, so 4500 ms left
                // shows 4秒.
                tv_time.setText(mss/1000 + "秒");
            }
            @Override
            public void onFinish() {
                // Expiry does the same as tapping textckxq, so each popup leads to at most one
                // unlock request, whichever happens first.
                wxDialog.dismiss();
                shareUnlock(id,pos);
            }
        }.start();
        // Only the most recent timer is kept in the field, and that is the one onDestroy cancels.
        shareCountDownTimer = countDownTimer;

        textckxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timer is cancelled first so onFinish cannot send the unlock again after the user
                // has chosen.
                countDownTimer.cancel();
                wxDialog.dismiss();
                shareUnlock(id,pos);
            }
        });
    }

    private void sharePopUpInfo(int id,String type, int pos) {
        RequestParams params = new RequestParams();
        // Only type is sent here; id and pos travel through the callback into the popup and the
        // later unlock call.
        params.put("type",type);
        HH.init(Address.GETSHAREPOPUPINFO, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String result) {
                SharePopupBean sharePopupBean = JSON.parseObject(result, SharePopupBean.class);
                boolean success = sharePopupBean.isSuccess();
                if (success){
                    // The toast appears before the popup; the clipboard copy itself happens inside
                    // popupHeadWindowcll.
                    ToastUtil.showCollect(TestFormulaActivity.this,"老师微信号已复制,正在打开微信...",2);
                    String title = sharePopupBean.getEntity().getTitle();
                    String content = sharePopupBean.getEntity().getContent();
                    popupHeadWindowcll(id,title, content, pos);

                }
            }
        }).post();
    }

    private void wxInfo(int pos) {
        // Marking the row with is_lock 1 locally lets the adapter redraw it as unlocked without
        // another fetch; the next onResume reload replaces it with server data.
        list.get(pos).setIs_lock("1");
        adapter.notifyDataSetChanged();
        try{
            Intent intent =new Intent(Intent.ACTION_MAIN);
            // The intent names an explicit package and launcher activity, so when that app is
            // missing startActivity throws ActivityNotFoundException and the toast below asks the
            // user to install it.
            ComponentName cmp =new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the external app in its own task rather than stacking it on this
            // screen's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }catch(ActivityNotFoundException   e){
            Toast.makeText(TestFormulaActivity.this,"检查到您手机没有安装微信，请安装后使用该功能",Toast.LENGTH_SHORT).show();
        }
    }
}
