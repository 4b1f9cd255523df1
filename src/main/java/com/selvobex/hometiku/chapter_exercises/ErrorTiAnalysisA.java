/*
 * Shows the questions a user got wrong in one section, one pager page per question. The question
 * list is fetched from the server and stored in section_info. One ErrorTiAnalysisF is then built
 * per entry, and the pager position is used as the index into both section_info and fragmentList.
 * The bottom bar works on the current page: it can toggle collection, open error correction, open
 * an answer-sheet popup to jump between pages, or fetch share data. Collection changes are sent to
 * the server first and are written into section_info only after a successful reply.
 */
package com.selvobex.hometiku.chapter_exercises;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.TiViewPageAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.BaseFragment;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.ErrorTiBean;
import com.selvobex.entity.TiKuShareBean;
import com.selvobex.hometiku.truetopiccheckpoint.clicklistener.OnClickListener;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ShareUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.NoScrollViewPager;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 错题解析
 */
public class ErrorTiAnalysisA extends BaseActivity implements ViewPager.OnPageChangeListener {
    private TextView ti_back, ti_lookerr, ti_share, ti_name, ti_Seetheanswer, ti_Answersheet, ti_Collection, ti_ErrorCcorrection;
    public NoScrollViewPager viewPager;
    private List<BaseFragment> fragmentList;
    private TiViewPageAdpt adpt;
    private LinearLayout lin;
    private String new_subject_id;
    private String product_id;
    /**
     * Read from the intent with a default of 1, then sent as the type parameter of the share and
     * collect requests.
     */
    private int type;
    private PopupWindow popupWindow;
    public HashMap<String, Integer> map = new HashMap<>();
    /**
     * Filled once by the server reply; position i here is page i of the pager and entry i of
     * fragmentList, so the order must never change after showData.
     */
    public List<ErrorTiBean.EntityBean.QuestionListBean> section_info;

    @Override
    public void initView() {
        Intent intent = getIntent();
        new_subject_id = intent.getStringExtra("new_subject_id");
        product_id = intent.getStringExtra("product_id");
        // If the caller puts no "type" extra, 1 is used.
        type = intent.getIntExtra("type", 1);
        setContentView(R.layout.errortianalysis_a);
        lin = findViewById(R.id.lin);
        ti_back = findViewById(R.id.ti_back);
        ti_name = findViewById(R.id.ti_name);
        ti_lookerr = findViewById(R.id.ti_lookerr);
        ti_share = findViewById(R.id.ti_share);
        viewPager = findViewById(R.id.ti_vp);
        ti_Seetheanswer = findViewById(R.id.ti_Seetheanswer);
        ti_Answersheet = findViewById(R.id.ti_Answersheet);
        ti_Collection = findViewById(R.id.ti_Collection);
        ti_ErrorCcorrection = findViewById(R.id.ti_ErrorCcorrection);
        // Both lists are created empty before the request goes out, so click handlers that run
        // before the reply see empty lists and are stopped by their isEmpty guards.
        fragmentList = new ArrayList<>();
        section_info = new ArrayList<>();
        initData();

    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id",new_subject_id);
        // The product_id extra is sent to the server under the name section_id.
        params.put("section_id",product_id);
        HH.init(Address.GETSECTIONERRORQUESTION,params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String response) {
                ErrorTiBean bean = JSON.parseObject(response,ErrorTiBean.class);
                // On a failed reply only the message is shown; the lists stay empty and the pager
                // gets no adapter.
                if(bean.isSuccess()){
                    section_info.addAll(bean.getEntity().getQuestion_list());
                    showData();
                }else{
                    ToastUtil.show(ErrorTiAnalysisA.this,bean.getMessage(),2);
                }
            }
        }).post();
    }

    private void showData() {
        // An empty question list is treated as nothing to show: the user gets a toast and the
        // screen closes instead of showing an empty pager.
        if (section_info.size()==0){
            ToastUtil.show(this,"暂无错题！",2);
            finish();
            return;
        }
        for (int i = 0; i < section_info.size(); i++) {
            ErrorTiAnalysisF t = new ErrorTiAnalysisF();
            Bundle b = new Bundle();
            // Each fragment is given only its index, so this loop must run in the same order as
            // section_info.
            b.putInt("position", i);
            t.setArguments(b);
            fragmentList.add(t);
        }
        adpt = new TiViewPageAdpt(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adpt);
        viewPager.setOnPageChangeListener(this);
        // The pager does not call onPageSelected for page 0, so it is called here for the counter
        // and the collect icon.
        onPageSelected(0);
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, ti_back, ti_lookerr, ti_share, ti_Seetheanswer, ti_Answersheet, ti_Collection, ti_ErrorCcorrection);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ti_back:
                finish();
                break;
            // The look-at-errors button also just closes the screen, the same as back.
            case R.id.ti_lookerr:
                finish();
                break;
            case R.id.ti_share:
                shareData();
                break;
            case R.id.ti_Seetheanswer:
                // The current pager item is used as an index into fragmentList and cast to
                // ErrorTiAnalysisF, which matches how showData built the list.
                if (fragmentList.isEmpty()) break;
                ((ErrorTiAnalysisF) fragmentList.get(viewPager.getCurrentItem())).setOnClickListenerA(new OnClickListener() {
                    @Override
                    public void OnClick(int p) {

                    }
                });
                break;
            case R.id.ti_Answersheet:
                showAnswersheet();
                break;
            case R.id.ti_Collection:
                if (section_info.isEmpty()) break;
                // A collect_status of 1 sends status 2, and any other value sends status 1. For
                // example, status 1 becomes a request with 2, and on success the entry is set to
                // 2.
                if (1==section_info.get(viewPager.getCurrentItem()).getCollect_status()) {
                    collectTi(2);
                } else {
                    collectTi(1);
                }
                break;
            case R.id.ti_ErrorCcorrection:
                if (section_info.isEmpty()) break;
                //错题纠错
                Intent intent = new Intent(this, TikuErroCorrection.class);
                intent.putExtra("new_subject_id", new_subject_id);
                // The id of the question on the current page is passed on, so correction always
                // targets the page the user is viewing.
                intent.putExtra("question_id", section_info.get(viewPager.getCurrentItem()).getId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the answer sheet is open, back only closes the popup; the activity is closed
            // on the next press.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 答题卡
     */
    private void showAnswersheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.answersheet, null);
        // A new full-screen popup is built on every call, and the field is pointed at it so
        // onKeyDown and the close button dismiss the latest one.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(lin, Gravity.BOTTOM, 0, 0);
        GridView gv = view.findViewById(R.id.grid_pop_card);
        TextView Eliminate = view.findViewById(R.id.tv_eliminate);
        TextView backPop = view.findViewById(R.id.ti_back);
        TextView done = view.findViewById(R.id.tv_ok);
        TextView Error = view.findViewById(R.id.tv_err);
        TextView weikong = view.findViewById(R.id.tv_null);
        // Only the grid and the close button are used in this mode; the four other views from the
        // shared layout are hidden.
        Eliminate.setVisibility(View.GONE);
        done.setVisibility(View.GONE);
        Error.setVisibility(View.GONE);
        weikong.setVisibility(View.GONE);
        // The adapter is given the activity's own list object, so collect or answer changes made
        // earlier show up when the sheet is reopened.
        gv.setAdapter(new GridCardAdpt(section_info, this));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid position maps straight to the pager page because both follow
                // section_info order.
                viewPager.setCurrentItem(i);
                popupWindow.dismiss();
            }
        });
        backPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    //答题卡适配器
    class GridCardAdpt extends BaseAdapter {
        List<ErrorTiBean.EntityBean.QuestionListBean> section_info;
        Context context;

        /**
         * Keeps a reference to the list passed in rather than a copy, so getCount follows later
         * changes to that list.
         */
        public GridCardAdpt(List<ErrorTiBean.EntityBean.QuestionListBean> section_info, Context context) {
            this.section_info = section_info;
            this.context = context;
        }

        @Override
        public int getCount() {
            return section_info.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new cell is inflated for every position and the recycled view is ignored, so no
            // state carries over between cells.
            view = View.inflate(context, R.layout.popup_answersheet, null);
            TextView item_tv_card = view.findViewById(R.id.tv_item_doti_abc);
            // Cells are numbered from 1, so position 0 shows "1".
            item_tv_card.setText(i + 1 + "");
            // The background marks whether user_option is empty; the text color is white in both
            // cases.
            if(TextUtils.isEmpty(section_info.get(i).getUser_option())){
                item_tv_card.setBackgroundResource(R.drawable.popup_answersheet);
                item_tv_card.setTextColor(Color.parseColor("#FFFFFF"));
            }else{
                item_tv_card.setBackgroundResource(R.drawable.popup_answersheet_no);
                item_tv_card.setTextColor(Color.parseColor("#FFFFFF"));
            }

            return view;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Shows a 1-based counter, for example "3/10" for position 2 of 10 questions. It is set
        // before the bounds check below, so it updates even when no entry exists at that position.
        ti_name.setText(position + 1 + "/" + section_info.size());
        if (null != section_info && section_info.size() > position) {
            // A collect_status of 1 shows the collected icon and any other value shows the other
            // icon. Bounds are set by hand because setCompoundDrawables, unlike the
            // WithIntrinsicBounds variant, draws nothing without them.
            if (section_info.get(position).getCollect_status() == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ti_Collection.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ti_Collection.setCompoundDrawables(null, drawable, null, null);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void shareData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", new_subject_id);
        params.put("type", type);
        // Only the subject id and type are sent. The share link, title and image come from the
        // reply, and the description is fixed text.
        HH.init(Address.SHAREINFO, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String response) {
                TiKuShareBean bean = JSON.parseObject(response, TiKuShareBean.class);
                if (bean.isSuccess()) {
                    ShareUtils shareUtils = new ShareUtils(ErrorTiAnalysisA.this);
                    shareUtils.show(bean.getEntity().getUrl(), bean.getEntity().getTitle(), "最懂你的医考题库，医学考试轻松过关", bean.getEntity().getImg_url());
                } else {
                    // A reply marked unsuccessful shows a failure toast; transport failures go to
                    // onFailure, which only defers to the base handler.
                    ToastUtil.show(ErrorTiAnalysisA.this, "分享失败", 1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();

    }

    public void collectTi(int isC) {
        RequestParams params = new RequestParams();
        // The page is captured before the request is sent, because the user may swipe while it is
        // in flight and the reply must update the question that was actually sent.
        final int collectPosition = viewPager.getCurrentItem();
        params.put("new_subject_id", new_subject_id);
        // The question id is sent as text by appending an empty string.
        params.put("question_id", section_info.get(collectPosition).getId() + "");
        params.put("type", type);
        params.put("status", isC);
        HH.init(Address.QUESTIONCOLLECT, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void callBack(String response) {
                BaseEntity bean = JSON.parseObject(response, BaseEntity.class);
                if (bean.isSuccess()) {
                    // Status 1 from the request becomes collect_status 1; any other status is
                    // stored as 2, which onPageSelected then shows with the uncollected icon.
                    if (isC == 1) {
                        ToastUtil.show(ErrorTiAnalysisA.this, "收藏成功", 0);
                        section_info.get(collectPosition).setCollect_status(1);
                        Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        // The icon changes only if the user is still on the requested page. For
                        // example, if a request starts on page 3 and the user swipes to page 4,
                        // entry 3 is updated but page 4's icon is left as is; onPageSelected shows
                        // the new state when page 3 is selected again.
                        if (viewPager.getCurrentItem() == collectPosition) ti_Collection.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        ToastUtil.show(ErrorTiAnalysisA.this, "收藏取消", 1);
                        section_info.get(collectPosition).setCollect_status(2);
                        Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        // Same check as in the collect branch, so a late reply never overwrites
                        // the icon of a different page.
                        if (viewPager.getCurrentItem() == collectPosition) ti_Collection.setCompoundDrawables(null, drawable, null, null);
                    }
                }
            }
        }).post();
    }
}
