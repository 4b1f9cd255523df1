/*
 * Shows one question card in the pager of a hosting ProfessionRememberActivity and drives its
 * practice states. Arguments give the prompt HTML (not_content), the answer HTML (content) and an
 * is_already_learn flag. Holding iv_moji reveals the answer only while pressed. A full-screen
 * dictation popup collects a typed answer, and confirming it shows the typed text beside the real
 * answer. The tv_wangji action posts a fixed status for the pager's current item. On success it
 * removes that item from the host's public list and fragmentList and updates the host's counters,
 * adapter and data. When only one fragment remains, a dialog is shown instead and the host is
 * finished. Views are looked up in initView, which runs from getLayoutView, before addOnClick sets
 * their text and listeners.
 */
package com.selvobex.hometiku.test_formula.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseFragment;
import com.selvobex.application.SPManager;
import com.selvobex.hometiku.test_formula.activity.ProfessionRememberActivity;
import com.selvobex.hometiku.test_formula.bean.SaveTestPointKnackStatusBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

public class ProfessionRememberFragment extends BaseFragment {
    private TextView tv_two;
    private TextView iv_moji;
    private LinearLayout ll;
    private TextView tv_fangqi;
    private LinearLayout tv_moji;
    private ImageView ll_jizhu;
    private TextView tv_wangji;
    private LinearLayout ll_duidaan;
    private TextView tv_chongxinxie;
    private TextView tv_content;
    private TextView tv_haijide;
    private TextView tv_moxie;
    private TextView tv;
    private  int id;
    private String not_content,content,is_already_learn,exam_site_id,subjectId;
    private LinearLayout ll_kantimu;
    public View view;
    public boolean ischeck = true;
    private EditText et_content;
    private String et_contents;
    private ProfessionRememberActivity professionRememberActivity;
    private int number;
    //*****************弹出默写内容的Window
    private PopupWindow mHeadPopupclly;    private View mPopupHeadViewy;
    private TextView tv_kantimu;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProfessionRememberActivity) {
            professionRememberActivity = (ProfessionRememberActivity) context;

        }

    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView is called here right after inflation, so the view fields are set before
        // addOnClick uses them.
        view = inflater.inflate(R.layout.popremember, container, false);

        initView();
        return view;
    }

    @Override
    public void initView() {
        SPManager.setType(getContext(), 1);
        tv = (TextView) view.findViewById(R.id.tv);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        iv_moji = (TextView) view.findViewById(R.id.iv_moji);
        tv_moxie = (TextView) view.findViewById(R.id.tv_moxie);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        ll_kantimu = (LinearLayout)view. findViewById(R.id.ll_kantimu);
        tv_fangqi = (TextView) view.findViewById(R.id.tv_fangqi);
        tv_moji = (LinearLayout) view.findViewById(R.id.tv_moji);
        ll_jizhu = (ImageView) view.findViewById(R.id.ll_jizhu);
        tv_wangji = (TextView)view. findViewById(R.id.tv_wangji);
        ll_duidaan = (LinearLayout) view.findViewById(R.id.ll_duidaan);
        tv_chongxinxie = (TextView) view.findViewById(R.id.tv_chongxinxie);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_haijide = (TextView) view.findViewById(R.id.tv_haijide);
    }

    @Override
    public void addOnClick() {
        // 获取数据
        Bundle arguments = getArguments();
        if (null != arguments) {
            not_content = arguments.getString("not_content");
            content = arguments.getString("content");
            // The remaining fields stay null when the fragment has no arguments.
            id = arguments.getInt("id");
            is_already_learn = arguments.getString("is_already_learn");
            exam_site_id = arguments.getString("exam_site_id");
            subjectId = arguments.getString("subjectId");
        }


        // tv holds the prompt and tv_two the answer. Both are rendered with Html.fromHtml, so
        // markup in the argument strings becomes styled text.
        tv.setText(Html.fromHtml(not_content));
        tv_two.setText(Html.fromHtml(content));
        initOnClick();

    }
    /**
     * 长按显示答案
     * */
    final Handler handler = new Handler();
    /**
     * Posted on the main-thread handler 500 ms after a touch down on iv_moji. It swaps the prompt
     * for the answer. The remember and forget controls are shown only when is_already_learn is
     * exactly the string "1".
     */
    final Runnable mLongPressed = new Runnable() {
        @Override
        public void run() {
            tv.setVisibility(View.GONE);
            tv_two.setVisibility(View.VISIBLE);
            tv_moxie.setVisibility(View.VISIBLE);
            //判断该题是否已被标记为记住
            if (is_already_learn.equals("1")) {
                ll_jizhu.setVisibility(View.VISIBLE);
                tv_wangji.setVisibility(View.VISIBLE);
            } else {
                ll_jizhu.setVisibility(View.GONE);
                tv_wangji.setVisibility(View.GONE);
            }
        }
    };

    private void initOnClick() {


        iv_moji.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View paramAnonymousView, MotionEvent paramAnonymousMotionEvent) {
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Down schedules the reveal, and up or
                // cancel removes it if it is still pending. A press shorter than 500 ms therefore never
                // shows the answer.
                if (paramAnonymousMotionEvent.getAction() == 0)
                    handler.postDelayed(mLongPressed, 500);//使用handler的postDelayed实现长按
                // Release or cancel restores the prompt. This branch also makes tv_wangji visible
                // without checking is_already_learn.
                if (paramAnonymousMotionEvent.getAction() == 1 || paramAnonymousMotionEvent.getAction() == MotionEvent.ACTION_CANCEL) {

                    handler.removeCallbacks(mLongPressed);
                    tv.setVisibility(View.VISIBLE);
                    tv_two.setVisibility(View.GONE);
                    tv_moxie.setVisibility(View.VISIBLE);
                    tv_wangji.setVisibility(View.VISIBLE);

                }
                // Consuming the down event is what makes the later up or cancel events reach this
                // listener, which the reveal-and-restore cycle needs.
                return true;

            }
        });

        tv_moxie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupHeadWindowcll();
            }
        });


        // Returns the card to the prompt view with the button row ll visible, and hides the review
        // bar and the haijide button.
        tv_fangqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll.setVisibility(View.VISIBLE);
                ll_kantimu.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.GONE);
                tv_haijide.setVisibility(View.GONE);
            }
        });

        // Hides both prompt and answer before opening the dictation popup, so neither is visible
        // behind it.
        tv_moji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll.setVisibility(View.VISIBLE);
                ll_kantimu.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                tv_two.setVisibility(View.GONE);
                tv_haijide.setVisibility(View.GONE);
                popupHeadWindowcll();
            }
        });

        // Marks the current pager item with status 2 on the server and removes it on success.
        tv_wangji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        tv_chongxinxie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupHeadWindowcll();
            }
        });

        // Goes from the comparison state back to the prompt state, showing the dictation and
        // long-press controls again.
        tv_haijide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_chongxinxie.setVisibility(View.GONE);
                tv_moxie.setVisibility(View.VISIBLE);
                iv_moji.setVisibility(View.VISIBLE);
                ll_duidaan.setVisibility(View.GONE);
                tv_haijide.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示默写的PopupWindow
     */
    private int chosePostion = 0;

    /**
     * Each call inflates a fresh layout and creates a new PopupWindow. Earlier typed text is
     * therefore not carried over, and mHeadPopupclly and et_content always refer to the latest
     * popup.
     */
    private void popupHeadWindowcll() {
        //引入窗口配置文件
        mPopupHeadViewy = View.inflate(getContext(), R.layout.activity_dictation, null);

        tv_kantimu = (TextView) mPopupHeadViewy.findViewById(R.id.tv_kantimu);
        TextView tv_duida = (TextView) mPopupHeadViewy.findViewById(R.id.tv_duida);
        //默写内容
        et_content = (EditText)  mPopupHeadViewy.findViewById(R.id.et_content);

        // 创建PopupWindow对象，指定宽度和高度
        mHeadPopupclly = new PopupWindow(mPopupHeadViewy, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mHeadPopupclly.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mHeadPopupclly.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置可以获取焦点
        mHeadPopupclly.setFocusable(true);
        // 设置背景颜色
        mHeadPopupclly.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mHeadPopupclly.setOutsideTouchable(true);
        // 将窗口显示在ll下方
        mHeadPopupclly.showAsDropDown(ll, 0, 0);

        // Closes the popup and shows the review bar ll_kantimu with the prompt in place of the
        // button row.
        tv_kantimu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeadPopupclly.dismiss();
                ll.setVisibility(View.GONE);
                ll_kantimu.setVisibility(View.VISIBLE);
                tv_two.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
            }
        });

        // Confirming switches to the comparison state. The dictation and long-press controls are
        // hidden, and the real answer in tv_two is shown with the typed text in tv_content plus
        // the redo and remembered options.
        tv_duida.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeadPopupclly.dismiss();
                tv_moxie.setVisibility(View.GONE);
                ll_kantimu.setVisibility(View.GONE);
                iv_moji.setVisibility(View.GONE);
                tv_wangji.setVisibility(View.VISIBLE);
                ll_duidaan.setVisibility(View.VISIBLE);
                tv_chongxinxie.setVisibility(View.VISIBLE);
                tv_haijide.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                tv_two.setVisibility(View.VISIBLE);
                 et_contents = et_content.getText().toString();
                Log.i("jht_content",et_contents);
                // An empty entry shows a fixed not-answered message instead of a blank area.
                if (et_content.length() == 0) {
                    tv_content.setText("您未作答");
                } else {
                    tv_content.setText(et_contents);
                }
            }
        });

    }
    /**
     * 提交当前题的状态并将其移除
     */
    private void initData() {
        // Posts the fixed status 2 for the current pager item. On success it keeps the host's list
        // and fragmentList in step by removing the same index from both.
        RequestParams params = new RequestParams();
        params.put("new_subject_id",subjectId);
        // The id sent is taken from the host's list at the ViewPager's current index, not from
        // this fragment's own id argument.
        params.put("exam_details_id",professionRememberActivity.list.get(professionRememberActivity.vp.getCurrentItem()).getId());
        params.put("status",2);
        HH.init(Address.SAVETESTPOINTKNACKSTATUS, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String data) {
                SaveTestPointKnackStatusBean saveTestPointKnackStatusBean = JSON.parseObject(data, SaveTestPointKnackStatusBean.class);
                if (saveTestPointKnackStatusBean.isSuccess()){
                    // The item is removed before number is computed, so the comparison below uses
                    // the shrunken size.
                    professionRememberActivity.list.remove(professionRememberActivity.vp.getCurrentItem());
                    // For example, with chosePostion 2 and the list shrinking from 3 items to 2,
                    // number becomes 1 and the counter shows "2". Otherwise number equals
                    // chosePostion.
                    if (chosePostion == professionRememberActivity.list.size()){
                        //删除最后一条的时候
                        number = chosePostion - 1;
                    }else {
                        number = chosePostion;
                    }
                    // A single remaining fragment means this card was the last one. The Remember
                    // dialog then performs the fragment removal and closes the host.
                    if (professionRememberActivity.fragmentList.size() == 1){
                        Remember();
                    }else {
                        // Removing the same index from fragmentList keeps it aligned with list
                        // before the counter texts are updated and the adapter is told to refresh.
                        professionRememberActivity.fragmentList.remove(professionRememberActivity.vp.getCurrentItem());
                        professionRememberActivity.tv.setText("" + (number+1));
                        professionRememberActivity.tv_all.setText("/" + professionRememberActivity.list.size());
                        professionRememberActivity.fragmentVPAdapter.notifyDataSetChanged();
                        professionRememberActivity.showData();
                    }
                }
            }
        }).post();
    }

    private void Remember() {
        // The dialog cannot be cancelled, so its button is the only way out. The button removes
        // the last fragment, updates the counters and finishes the host activity.
        final Dialog scDialog = new Dialog(getContext(), R.style.loading_dialog);
        View view = View.inflate(getContext(), R.layout.remember_dialog, null);
        scDialog.setCancelable(false);
        scDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView tvBtn = (TextView) view.findViewById(R.id.tv_btn);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("貌似一个都没记住，先去看一看吧");
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scDialog.dismiss();
                professionRememberActivity.fragmentList.remove(professionRememberActivity.vp.getCurrentItem());
                professionRememberActivity.tv.setText("" + (number+1));
                professionRememberActivity.tv_all.setText("/" + professionRememberActivity.list.size());
                professionRememberActivity.fragmentVPAdapter.notifyDataSetChanged();
                professionRememberActivity.finish();
            }
        });
        scDialog.show();
    }
}
