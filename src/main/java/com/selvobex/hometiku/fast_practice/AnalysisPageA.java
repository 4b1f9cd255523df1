/*
 * Pages through the analysed questions of one practice record. initView reads the subject id,
 * practice_record_id and type from the intent, and initData posts them to the answer-report
 * address. On success, showData creates one AnalysisPageF per question, passing its index in
 * section_info, which is public. Toolbar buttons handle back, share, switching to
 * ErrorAnalysisPageA, an answer-sheet popup, collect toggling and error correction; the item-based
 * ones use viewPager's current item as the index into section_info. onPageSelected keeps the
 * "n/total" title and the collect icon in step with the page, and collectTi updates both the list
 * entry and the icon once the server confirms.
 */
package com.selvobex.hometiku.fast_practice;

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
import java.util.List;

public class AnalysisPageA extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Root layout, used only as the anchor view for the answer-sheet popup.
     */
    private LinearLayout lin;
    private TextView ti_back,ti_name, ti_Seetheanswer, ti_Answersheet, ti_Collection, ti_ErrorCcorrection,ti_share;
    private String new_subject_id;
    public NoScrollViewPager viewPager;
    private List<BaseFragment> fragmentList;
    private TiViewPageAdpt adpt;
    /**
     * Filled once from the server response; its indices match the pager pages, the fragments'
     * "position" arguments and the answer-sheet grid cells.
     */
    public List<ErrorTiBean.EntityBean.QuestionListBean> section_info;
    private PopupWindow popupWindow;
    /**
     * Defaults to 0 when the intent carries no record id.
     */
    private int practice_record_id;
    /**
     * Intent "type", default 0; it is mapped to a server type code in initData and collectTi, and
     * the value 6 also hides the collect button.
     */
    private int mType;

    @Override
    public void initView() {
        setContentView(R.layout.analysis_page_a);
        new_subject_id = getIntent().getStringExtra("subjectId");
        practice_record_id = getIntent().getIntExtra("practice_record_id", 0);
        mType = getIntent().getIntExtra("type", 0);

        lin = findViewById(R.id.lin);
        ti_back = findViewById(R.id.ti_back);
        ti_name = findViewById(R.id.ti_name);
        ti_share = findViewById(R.id.ti_share);
        viewPager = findViewById(R.id.ti_vp);

        ti_Seetheanswer = findViewById(R.id.ti_Seetheanswer);
        ti_Answersheet = findViewById(R.id.ti_Answersheet);
        ti_Collection = findViewById(R.id.ti_Collection);
        ti_ErrorCcorrection = findViewById(R.id.ti_ErrorCcorrection);

        fragmentList = new ArrayList<>();
        section_info = new ArrayList<>();

        initData();
        if (mType==6){
            ti_Collection.setVisibility(View.GONE);
        }

    }

    private void initData() {

        RequestParams params = new RequestParams();
        params.put("new_subject_id", new_subject_id);
        params.put("practice_record_id", practice_record_id);
        // Mapping of mType to the server type: 1→5, 2→6, 4→4, 5→3, 6→7; any other value, such as
        // 0, sends no type parameter.
        if (mType == 1) {
            params.put("type", 5);
        } else if (mType == 2) {
            params.put("type", 6);
        } else if (mType == 4) {
            params.put("type", 4);
        } else if (mType == 5) {
            params.put("type", 3);
        } else if (mType == 6) {
            params.put("type", 7);
        }
        // The request is asynchronous: fragments and the adapter are created only in the callback,
        // so the pager stays empty until the response arrives.
        HH.init(Address.GETANSWERREPORTDESCRIBE, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String s) {
                ErrorTiBean baseEntity = JSON.parseObject(s, ErrorTiBean.class);
                if (baseEntity.isSuccess()) {
                    // The question list is appended to the existing list, and page building
                    // happens only after this.
                    section_info.addAll(baseEntity.getEntity().getQuestion_list());
                    showData();
                } else {
                    ToastUtil.show(AnalysisPageA.this, baseEntity.getMessage(), 2);
                }
            }
        }).post();
    }

    private void showData() {
        // An empty result closes the screen; the return keeps the adapter from being set and
        // onPageSelected from running on an empty list.
        if (section_info.size()==0){
            ToastUtil.show(this,"暂无解析！",2);
            finish();
            return;
        }
        for (int i = 0; i < section_info.size(); i++) {
            AnalysisPageF analysisF = new AnalysisPageF();
            Bundle bundle = new Bundle();
            // "position" is the index into section_info, which the page uses to locate its
            // question.
            bundle.putInt("position", i);
            bundle.putString("subjectId", new_subject_id);
            analysisF.setArguments(bundle);
            fragmentList.add(analysisF);
        }
        adpt = new TiViewPageAdpt(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adpt);
        viewPager.setOnPageChangeListener(this);
        // The pager does not call onPageSelected for page 0, so it is called here for the title
        // and the collect icon.
        onPageSelected(0);

    }

    @Override
    public void addOnClick() {
        // Registers this activity as the click listener for the six toolbar views; onClick below
        // dispatches by view id.
        ClickUtils.setClickListener(this, ti_back, ti_share, ti_Seetheanswer, ti_Answersheet, ti_Collection, ti_ErrorCcorrection);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ti_back:
                AnalysisPageA.this.finish();
                break;
            case R.id.ti_share:
                // Share, collect and correction all index section_info by the current page, so
                // each first returns when the list is empty.
                if (section_info.isEmpty()) {
                    break;
                }
                shareData();
                break;
            case R.id.ti_Seetheanswer:
                // Passes on the same three extras and finishes this screen, so the error-analysis
                // screen replaces it instead of stacking on top.
                Intent intent = new Intent(this, ErrorAnalysisPageA.class);
                intent.putExtra("subjectId", new_subject_id);
                intent.putExtra("practice_record_id", practice_record_id);
                intent.putExtra("type", mType);
                startActivity(intent);
                finish();
                break;
            case R.id.ti_Answersheet:
                showAnswersheet();
                break;
            case R.id.ti_Collection:
                if (section_info.isEmpty()) {
                    break;
                }
                // Collect status 1 means collected, so a collected question sends 2 (cancel) and
                // any other status sends 1 (collect).
                if (1 == section_info.get(viewPager.getCurrentItem()).getCollect_status()) {
                    collectTi(2);
                } else {
                    collectTi(1);
                }
                break;
            case R.id.ti_ErrorCcorrection:
                //纠错页面
                if (section_info.isEmpty()) {
                    break;
                }
                Intent intent1 = new Intent(this, TikuErroCorrection.class);
                intent1.putExtra("new_subject_id",new_subject_id);
                // The correction screen receives the current question's server id together with
                // the subject id.
                intent1.putExtra("question_id",section_info.get(viewPager.getCurrentItem()).getId());
                startActivity(intent1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first closes an open answer-sheet popup and consumes the event; only
        // otherwise does it fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showAnswersheet() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.answersheet, null);
        // -1 is MATCH_PARENT, so the popup covers the full width and height.
        popupWindow = new PopupWindow(inflate, -1, -1);
        popupWindow.showAtLocation(lin, Gravity.BOTTOM, 0, 0);

        GridView grid_pop_card = inflate.findViewById(R.id.grid_pop_card);
        TextView tv_eliminate = inflate.findViewById(R.id.tv_eliminate);
        TextView ti_back = inflate.findViewById(R.id.ti_back);
        TextView tv_ok = inflate.findViewById(R.id.tv_ok);
        TextView tv_err = inflate.findViewById(R.id.tv_err);
        TextView tv_null = inflate.findViewById(R.id.tv_null);

        // Result legend and the clear button are hidden, leaving only the numbered grid and the
        // back button.
        tv_eliminate.setVisibility(View.GONE);
        tv_ok.setVisibility(View.GONE);
        tv_err.setVisibility(View.GONE);
        tv_null.setVisibility(View.GONE);
        // The grid adapter gets the same list object, so collect changes made since are visible
        // when the sheet opens.
        grid_pop_card.setAdapter(new GridCardAdpt(section_info, this));

        ti_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        grid_pop_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position equals the page index because both come from section_info; the
                // pager then calls onPageSelected for the new page.
                viewPager.setCurrentItem(position);
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Title is set before the bounds check, e.g. page 0 of 12 questions shows "1/12".
        ti_name.setText((i + 1) + "/" + section_info.size());
        // An index outside the list leaves the collect icon unchanged.
        if (section_info == null || section_info.size() <= i) {
            return;
        }

        //显示题目的收藏状态
        if (section_info.get(i).getCollect_status() == 1) {
            // setCompoundDrawables draws with the drawable's own bounds, so setBounds to the
            // minimum size is needed or the icon would not show.
            Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ti_Collection.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ti_Collection.setCompoundDrawables(null, drawable, null, null);
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * One grid cell per question, labelled from 1 and coloured by whether the user answered, and
     * whether that answer matched.
     */
    class GridCardAdpt extends BaseAdapter {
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
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View convertView = View.inflate(context, R.layout.popup_answersheet, null);
            TextView tv_item_doti_abc = convertView.findViewById(R.id.tv_item_doti_abc);
            // Evaluated left to right: i + 1 is added first, then turned into text, so cell 0
            // shows "1".
            tv_item_doti_abc.setText(i + 1 + "");
            // No user option gives the unanswered style; an exact match with the answer gives the
            // correct style; anything else gives the wrong style.
            if (TextUtils.isEmpty(section_info.get(i).getUser_option())) {
                tv_item_doti_abc.setBackgroundResource(R.drawable.popup_answersheet);
                tv_item_doti_abc.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (section_info.get(i).getUser_option().equals(section_info.get(i).getQuestion_answer())) {
                tv_item_doti_abc.setBackgroundResource(R.drawable.popup_answersheet_ok);
                tv_item_doti_abc.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                tv_item_doti_abc.setBackgroundResource(R.drawable.popup_answersheet_no);
                tv_item_doti_abc.setTextColor(Color.parseColor("#FFFFFF"));
            }
            return convertView;
        }
    }

    public void collectTi(final int isC) {
        RequestParams params = new RequestParams();
        // The page index is captured before the request, so the callback updates the question that
        // was sent even if the user has swiped since; the icon is redrawn only if that page is
        // still current.
        final int collectPosition = viewPager.getCurrentItem();
        params.put("new_subject_id", new_subject_id);
        params.put("question_id", section_info.get(collectPosition).getId()+"");
        // Mapping here: 1→5, 2→7, 4→4, 5→3; other values send no type, and for mType 6 the collect
        // button is hidden.
        if (mType == 1) {
            params.put("type", 5);
        } else if (mType == 2) {
            params.put("type", 7);
        } else if (mType == 4) {
            params.put("type", 4);
        } else if (mType == 5) {
            params.put("type", 3);
        }
        // Status 1 collects the question and 2 cancels the collection, matching the collect_status
        // values checked in onClick and onPageSelected.
        params.put("status", isC);
        HH.init(Address.QUESTIONCOLLECT, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String s) {
                // When the response is not successful, neither the status nor the icon changes.
                BaseEntity baseEntity = JSON.parseObject(s, BaseEntity.class);
                if (baseEntity.isSuccess()) {
                    if (isC == 1) {
                        ToastUtil.show(AnalysisPageA.this, "收藏成功", 0);
                        section_info.get(collectPosition).setCollect_status(1);
                        Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        if (viewPager.getCurrentItem() == collectPosition) ti_Collection.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        ToastUtil.show(AnalysisPageA.this, "收藏取消", 1);
                        // Storing 2 makes the next click send a collect request, and a later
                        // onPageSelected show the empty icon.
                        section_info.get(collectPosition).setCollect_status(2);
                        Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        if (viewPager.getCurrentItem() == collectPosition) ti_Collection.setCompoundDrawables(null, drawable, null, null);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable e) {
                // Failures are left to the base handler; no local state has changed at this point.
                super.onFailure(statusCode, headers, body, e);
            }
        }).post();
    }
    private void shareData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", new_subject_id);
        // Share info is requested with the fixed type 1 and only the subject id.
        params.put("type", 1);
        HH.init(Address.SHAREINFO, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String s) {
                //分享数据返回
                TiKuShareBean shareBean = JSON.parseObject(s, TiKuShareBean.class);
                if (shareBean.isSuccess()) {
                    ShareUtils shareUtils = new ShareUtils(AnalysisPageA.this);
                    // The current question's text is the share description, alongside the link,
                    // title and image returned by the server.
                    String string = section_info.get(viewPager.getCurrentItem()).getQuestion();
                    shareUtils.show(shareBean.getEntity().getUrl(), shareBean.getEntity().getTitle(), string, shareBean.getEntity().getImg_url());
                } else {
                    ToastUtil.show(AnalysisPageA.this, "分享失败", 1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable e) {
                // Failures go to the base handler, and no share dialog is opened.
                super.onFailure(statusCode, headers, body, e);
            }
        }).post();
    }}
