/*
 * Shows a practice record's questions one page each, with a page counter, a collect toggle, an
 * answer-sheet popup and links to per-question analysis and error correction. initView reads the
 * intent extras and binds the views, then initData posts the report request. Its callback fills
 * section_info and calls showData, which builds one ProjectPathAnalyFragment per question.
 * section_info is the shared state. Pager positions index into it, and the answer sheet, collect
 * and correction actions and onPageSelected all read it, so it must be filled before any of them
 * run. Each entry's collect status decides which icon the collect button shows.
 */
package com.selvobex.hometiku.project_qustions.activity;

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
import com.selvobex.hometiku.chapter_exercises.TikuErroCorrection;
import com.selvobex.hometiku.fast_practice.ErrorAnalysisPageA;
import com.selvobex.hometiku.project_qustions.fragment.ProjectPathAnalyFragment;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ShareUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.Utils;
import com.selvobex.view.NoScrollViewPager;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own pager so that the counter title and the collect icon follow the selected
 * page.
 */
public class ProjectPathAnalyActity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private LinearLayout lin;
    private TextView ti_back;
    /**
     * Its current item is used directly as an index into section_info, so pages must stay in the
     * list's order.
     */
    public NoScrollViewPager viewPager;
    private List<BaseFragment> fragmentList;
    private TextView ti_name;
    private TextView ti_share;
    private TextView ti_Seetheanswer;
    private TextView ti_Answersheet;
    private TextView ti_Collection;
    private TextView ti_ErrorCcorrection;
    private PopupWindow popupWindow;
    private TiViewPageAdpt adpt;
    /**
     * Questions in page order, filled once by the report callback. A collect status of 1 shows the
     * filled icon, and cancelling a collect stores 2.
     */
    public List<ErrorTiBean.EntityBean.QuestionListBean> section_info;
    private String new_subject_id;
    private String practice_record_id;
    /**
     * A value of 1 sends type 4 to both the report request and ErrorAnalysisPageA; any other value
     * sends 2 and 3 respectively.
     */
    private int mType;
    private Integer recordId;
    @Override
    public void initView() {
        setContentView(R.layout.analysis_page_a);
        // practice_record_id is kept as a String here and only turned into an Integer when the
        // per-question analysis is opened.
        new_subject_id = getIntent().getStringExtra("subjectId");
        mType = getIntent().getIntExtra("type", 0);
        practice_record_id = getIntent().getStringExtra("practice_record_id");

        lin =(LinearLayout) findViewById(R.id.lin);
         ti_back = (TextView)findViewById(R.id.ti_back);
         ti_name = (TextView)findViewById(R.id.ti_name);
         ti_share = (TextView)findViewById(R.id.ti_share);
         viewPager = (NoScrollViewPager)findViewById(R.id.ti_vp);
         ti_Seetheanswer =(TextView) findViewById(R.id.ti_Seetheanswer);
         ti_Answersheet =(TextView) findViewById(R.id.ti_Answersheet);
         ti_Collection =(TextView) findViewById(R.id.ti_Collection);
         ti_ErrorCcorrection = (TextView)findViewById(R.id.ti_ErrorCcorrection);

        // Both lists exist before the request starts, so the callback can append to section_info
        // and showData can fill fragmentList.
        fragmentList = new ArrayList<>();
        section_info = new ArrayList<>();
        initData();



    }

    /**
     * Posts the subject, record and mapped type to the report endpoint; nothing is shown until the
     * callback runs showData.
     */
    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", new_subject_id);
        params.put("practice_record_id", practice_record_id);
        // For example, the default type 0 posts type 2, while type 1 posts type 4.
        if(mType == 1){
            params.put("type", 4);
        }else{
            params.put("type", 2);
        }
        HH.init(Address.GETANSWERREPORTDESCRIBE,params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String s) {
                // On success the question list is appended and the pages are built; otherwise only
                // the server message is toasted and the screen stays empty.
                ErrorTiBean fromJson = JSON.parseObject(s, ErrorTiBean.class);
                if (fromJson.isSuccess()) {
                    section_info.addAll(fromJson.getEntity().getQuestion_list());
                    showData();
                } else {
                    ToastUtil.show(ProjectPathAnalyActity.this,fromJson.getMessage(),2);
                }
            }
        }).post();
    }


    private void showData() {
        // An empty result closes the screen after a toast, so the pager never gets an adapter and
        // the later click handlers never see an empty list here.
        if(section_info.size() == 0){
            ToastUtil.show(this,"暂无解析！",2);
            finish();
            return;
        }
        for (int i = 0; i < section_info.size(); i++) {
            ProjectPathAnalyFragment fragment = new ProjectPathAnalyFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets only its index into section_info and the subject id, not the
            // question itself.
            bundle.putInt("position", i);
            bundle.putString("subjectId", new_subject_id);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        adpt = new TiViewPageAdpt(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adpt);
        // The listener is attached after the adapter, and it is not called for the first page, so
        // page 0 is set up by hand below.
        viewPager.setOnPageChangeListener(this);
        // With 12 questions the title starts as "1/12".
        ti_name.setText("1/" + section_info.size());
        if(0 != section_info.size() ){
            // Only a collected first question changes the icon; otherwise the layout's default
            // drawable stays.
            if (section_info.get(0).getCollect_status() == 1){
                Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ti_Collection.setCompoundDrawables(null, drawable, null, null);
            }
        }



    }




    @Override
    public void addOnClick() {
        // Routes the six bar buttons to onClick below.
        ClickUtils.setClickListener(this,ti_back,ti_share,ti_Seetheanswer,ti_Answersheet,ti_Collection,ti_ErrorCcorrection);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ti_back: //返回
                finish();
                break;
            case R.id.ti_share: //分享
                shareData();
                break;
            case R.id.ti_Seetheanswer: //逐题解析
                // A missing or non-numeric practice_record_id extra makes Integer.valueOf throw
                // here.
                Integer practiceRecordId = Integer.valueOf(practice_record_id);
                Intent intent = new Intent(this, ErrorAnalysisPageA.class);
                intent.putExtra("subjectId",new_subject_id);
                intent.putExtra("practice_record_id",practiceRecordId);
                // Same mapping idea as the report request, but the non-1 case sends 3 instead of
                // 2.
                if(mType == 1){
                    intent.putExtra("type",4);
                }else{
                    intent.putExtra("type",3);
                }
                startActivity(intent);
                // This screen is closed so that back from the analysis page does not return here.
                finish();
                break;
            case R.id.ti_Answersheet: //答题卡
                showAnswersheet();
                break;
            case R.id.ti_Collection: //收藏
                if (section_info.isEmpty()) {
                    break;
                }
                // A question with status 1 is un-collected by sending 2; any other status is
                // collected by sending 1.
                if(1 == section_info.get(viewPager.getCurrentItem()).getCollect_status()){
                    collectTi(2);
                }else{
                    collectTi(1);
                }
                break;
            case R.id.ti_ErrorCcorrection: //纠错
                if (section_info.isEmpty()) {
                    break;
                }
                Intent intent1 = new Intent(this, TikuErroCorrection.class);
                intent1.putExtra("new_subject_id", new_subject_id);
                // Correction targets the question on the page currently showing.
                intent1.putExtra("question_id", section_info.get(viewPager.getCurrentItem()).getId());
                startActivity(intent1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open answer sheet and consumes the key; only without a showing
        // popup does it leave the activity.
        if (KeyEvent.KEYCODE_BACK == keyCode && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * 答题卡
     */
    private void showAnswersheet() {
        final View vPopWindow = LayoutInflater.from(this).inflate(R.layout.answersheet, null);
        // Both sizes are -1 (MATCH_PARENT), so the sheet covers the window and is anchored at the
        // bottom of the root layout.
        popupWindow = new PopupWindow(vPopWindow, -1, -1);
        popupWindow.showAtLocation(lin, Gravity.BOTTOM, 0, 0);

        GridView en = (GridView) vPopWindow.findViewById(R.id.grid_pop_card);
        TextView tv_eliminate = (TextView) vPopWindow.findViewById(R.id.tv_eliminate);
        TextView ti_back = (TextView) vPopWindow.findViewById(R.id.ti_back);
        TextView tv_ok = (TextView) vPopWindow.findViewById(R.id.tv_ok);
        TextView tv_err = (TextView) vPopWindow.findViewById(R.id.tv_err);
        TextView tv_null = (TextView) vPopWindow.findViewById(R.id.tv_null);

        // The sheet layout's extra controls and legend are hidden; only the grid and its back
        // button are used here.
        tv_eliminate.setVisibility(View.GONE);
        tv_ok.setVisibility(View.GONE);
        tv_err.setVisibility(View.GONE);
        tv_null.setVisibility(View.GONE);

        // The adapter receives the same list reference, so its colours reflect the answers as
        // loaded.
        GridCardAdpt gridCardAdpt = new GridCardAdpt(section_info, ProjectPathAnalyActity.this);
        en.setAdapter(gridCardAdpt);

        ti_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored before dismissing.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (popupWindow != null && (popupWindow.isShowing())) {
                    popupWindow.dismiss();
                }
            }
        });

        en.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                // A grid cell's position equals a page index because both come from section_info
                // in the same order.
                viewPager.setCurrentItem(position);
                popupWindow.dismiss();

            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // For example, selecting position 4 of 10 questions shows "5/10".
        ti_name.setText((position + 1) + "/" + section_info.size());
        // The size check keeps the lookup inside the list before the icon is chosen from the
        // page's collect status.
        if (null != section_info && (section_info.size() > position)) {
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
    public void onPageScrollStateChanged(int state) {
    }
    /**
     * 答题卡 适配器
     */
    class GridCardAdpt extends BaseAdapter {

        /**
         * Shares the activity's list; getCount follows its size.
         */
        List<ErrorTiBean.EntityBean.QuestionListBean> section_info;
        Context context;

        public GridCardAdpt(List<ErrorTiBean.EntityBean.QuestionListBean> section_info, Context context) {
            this.section_info = section_info;
            this.context = context;
        }

        @Override
        public int getCount() {
            return section_info.size();
        }

        @Override
        public Object getItem(int position) {
            // Clicks are handled by position in the activity, so no item or id is looked up here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The cell shows the 1-based question number and a background chosen by the answer
            // state below.
            View itemView = View.inflate(context, R.layout.popup_answersheet, null);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_item_doti_abc);
            textView.setText((position + 1) + "");
            //未作该题
            if (TextUtils.isEmpty(section_info.get(position).getUser_option())) {
                textView.setBackgroundResource(R.drawable.popup_answersheet);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
            }
            //做了该题目
            else if (section_info.get(position).getUser_option().equals(section_info.get(position).getQuestion_answer())) {
                textView.setBackgroundResource(R.drawable.popup_answersheet_ok);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                textView.setBackgroundResource(R.drawable.popup_answersheet_no);
                textView.setTextColor(Color.parseColor("#FFFFFF"));

            }
            return itemView;
        }
    }


    /**
     * 收藏题目
     */
    public void collectTi(final int isC) {
        // The page is captured before the request, so the callback updates the question that was
        // tapped even if the user has paged on since.
        final int collectPosition = viewPager.getCurrentItem();
        RequestParams params = new RequestParams();
        params.put("new_subject_id", new_subject_id);
        params.put("question_id", section_info.get(collectPosition).getId() + "");
        // The type is fixed at 5; status carries 1 to collect or 2 to cancel, as chosen in
        // onClick.
        params.put("type", 5);
        params.put("status", isC);
        HH.init(Address.QUESTIONCOLLECT, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }
            @Override
            public void callBack(String s) {
                BaseEntity fromJson = JSON.parseObject(s, BaseEntity.class);
                // When the response is not a success nothing is shown and the stored status stays
                // unchanged.
                if (fromJson.isSuccess()) {
                    if (isC == 1) {
                        ToastUtil.show(ProjectPathAnalyActity.this, "收藏成功", 0);
                        // The new status is stored in the list so that page changes and the next
                        // tap on the collect button use it. The question is the one that was
                        // showing when the button was tapped.
                        section_info.get(collectPosition).setCollect_status(1);
                        Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        // The icon is redrawn only if that page is still showing; otherwise
                        // onPageSelected draws it from the updated status later.
                        if (viewPager.getCurrentItem() == collectPosition) ti_Collection.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        ToastUtil.show(ProjectPathAnalyActity.this, "收藏取消", 1);
                        section_info.get(collectPosition).setCollect_status(2);
                        Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        if (viewPager.getCurrentItem() == collectPosition) ti_Collection.setCompoundDrawables(null, drawable, null, null);
                    }
                }

            }
        }).post();
    }



    /**
     * 分享
     */
    private void shareData() {
        // Requests share info for the subject with type 1, independent of the current question.
        RequestParams params = new RequestParams();
        params.put("new_subject_id", new_subject_id);
        params.put("type", 1);
        HH.init(Address.SHAREINFO, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String s) {
                TiKuShareBean fromJson = JSON.parseObject(s, TiKuShareBean.class);
                if (fromJson.isSuccess()) {
                    ShareUtils shareUtils = new ShareUtils(ProjectPathAnalyActity.this);
                    // The server's url, title and image are combined with a fixed description
                    // string in the share dialog.
                    shareUtils.show(fromJson.getEntity().getUrl(), fromJson.getEntity().getTitle(), "最懂你的医考题库，医学考试轻松过关", fromJson.getEntity().getImg_url());
                } else {
                    ToastUtil.show(ProjectPathAnalyActity.this, "分享失败", 1);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }
        })
                .post();
    }
}
