/*
 * Shows one subject's questions as swipeable pages and lets the user mark the page in view as
 * saved or open a share panel. initView binds the views and calls initData, which posts the
 * subject id, appends the returned questions to list, sets the total and the star icon, and then
 * calls showData to build one fragment per question. The list is shared state: the page listener,
 * the star button and initSCData all index it with vp.getCurrentItem(). The star icon follows the
 * current question's collect_status, where 1 means saved.
 */
package com.selvobex.hometiku.test_formula.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.TiViewPageAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.BaseFragment;
import com.selvobex.entity.TiKuShareBean;
import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackQuestionBean;
import com.selvobex.hometiku.test_formula.bean.SaveTestPointKnackStatusBean;
import com.selvobex.hometiku.test_formula.fragment.ProfessionRememberFragment;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ShareUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ProfessionRememberActivity extends BaseActivity {


    /**
     * Its current item is used directly as an index into list and fragmentList, which are kept in
     * the same order.
     */
    public ViewPager vp;

    private ImageView iv_return;

    /**
     * Rebuilt by showData with one fragment per entry of list, in the same order.
     */
    public List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Filled by initData by appending each returned question, so a page's position, its fragment
     * and its question share one index.
     */
    public List<GetTestPointKnackQuestionBean.EntityBean.Question> list = new ArrayList<>();
    private String subjectId;
    public TiViewPageAdpt fragmentVPAdapter;
    /**
     * Shows the 1-based number of the selected page, set in onPageSelected.
     */
    public TextView tv;
    /**
     * Shows "/" plus the number of questions in the response.
     */
    public TextView tv_all;
    /**
     * 1-based page number: page index 0 gives 1.
     */
    private int id;
    private LinearLayout ll;
    public TextView iv_shoucang;
    private ImageView iv_share;
    private PopupWindow mHeadPopupclly;
    private View mPopupHeadViewy;
    private TextView textckxq;
    private String collect_status;
    private String collect_status1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_profession_doctor_details);
        // Sent as new_subject_id with every request here and handed to each page fragment.
        subjectId = getIntent().getStringExtra("subjectId");
        vp = findViewById(R.id.viewPager);
        iv_return = findViewById(R.id.iv_return);
        tv = findViewById(R.id.tv);
        tv_all = findViewById(R.id.tv_all);
        ll = findViewById(R.id.ll);
        iv_shoucang = findViewById(R.id.ti_Collection);
        iv_share = findViewById(R.id.iv_share);

        // Runs once per initView, so questions are requested when the views are bound.
        initData();

    }

    public void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        HH.init(Address.GETTESTPOINTKNACKCOLLECTQUESTION, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String json) {
                GetTestPointKnackQuestionBean bean = JSON.parseObject(json, GetTestPointKnackQuestionBean.class);
                // When the success flag is false, nothing is added and no adapter is set, so the
                // pager stays empty.
                if (bean.isSuccess()) {

                    List<GetTestPointKnackQuestionBean.EntityBean.Question> liste = bean.getEntity().getQuestion();
                    for (int i = 0; i < liste.size(); i++) {
                        list.add(liste.get(i));
                    }
                    // Uses the size of this response: with 12 questions the label reads "/12", so
                    // with tv it shows, for example, "1/12".
                    tv_all.setText("/" + liste.size());


                    // The size check covers an empty response: with 0 questions and current item
                    // 0, the test fails and the unsaved icon is shown instead of indexing an empty
                    // list.
                    if (list.size() > vp.getCurrentItem() && 1 == list.get(vp.getCurrentItem()).getCollect_status()) {
                        Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                        // setCompoundDrawables draws a drawable only within the bounds already set
                        // on it, so its minimum size is applied first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        iv_shoucang.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        iv_shoucang.setCompoundDrawables(null, drawable, null, null);
                    }
                    // Called only after list is filled, because showData builds its fragments from
                    // list.
                    showData();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorString, Throwable e) {
                super.onFailure(statusCode, headers, errorString, e);

            }
        }).post();
    }

    /**
     * 展示数据
     */
    public void showData() {
        // Cleared so that a repeat call does not stack a second set of fragments.
        fragmentList.clear();
        for (int i = 0; i < list.size(); i++) {
            ProfessionRememberFragment fragment = new ProfessionRememberFragment();
            Bundle bundle = new Bundle();
            bundle.putString("not_content", list.get(i).getNot_content());
            bundle.putString("content", list.get(i).getContent());
            bundle.putString("is_already_learn", list.get(i).getIs_already_learn());
            // This id is the 0-based index i, not the 1-based id field of the activity.
            bundle.putInt("id", i);
            bundle.putString("subjectId", subjectId);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        fragmentVPAdapter = new TiViewPageAdpt(getSupportFragmentManager(), fragmentList);
        vp.setAdapter(fragmentVPAdapter);
        // Keeps one page on each side of the current page alive.
        vp.setOffscreenPageLimit(1);
        // setOnPageChangeListener replaces any listener set earlier, so each call to showData
        // leaves exactly one listener.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int i) {
                // Page index 2, for example, gives id 3 and the text "3".
                id = i + 1;
                tv.setText(id + "");

                // Guards the lookup below when list is shorter than the page index.
                if (list != null && list.size() > i) {

                    // Any status other than 1, including 2 after a removal, shows the unsaved
                    // icon.
                    if (list.get(i).getCollect_status() == 1) {
                        Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        iv_shoucang.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        iv_shoucang.setCompoundDrawables(null, drawable, null, null);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void addOnClick() {
        iv_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });

        iv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Ignores taps before any question is loaded, or when the page index is past the
                // end of list.
                if (list.size() <= vp.getCurrentItem()) {
                    return;
                }
                // Toggles the flag: a saved question (1) sends 2 to remove it, and any other
                // status sends 1 to save it.
                if (1 == list.get(vp.getCurrentItem()).getCollect_status()) {
                    initSCData(2);
                } else {
                    initSCData(1);
                }
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                shareData();
            }
        });


    }

    /**
     * Posts the save or remove request for the question on the current page. On success it updates
     * that question's collect_status in place and sets the icon to match. The UI is left unchanged
     * when the flag is false or the request fails.
     */
    private void initSCData(int collectStatus) {
        // 添加收藏取消
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        // Taken before the request so the response updates the question that was tapped, even if
        // the user swipes to another page meanwhile.
        final GetTestPointKnackQuestionBean.EntityBean.Question question = list.get(vp.getCurrentItem());
        params.put("question_id", question.getId()+"");
        params.put("type", 6);
        // The value comes from the star button's click handler and is only ever 1 or 2.
        params.put("status", collectStatus);//收藏状态:1 收藏 2取消
        HH.init(Address.QUESTIONCOLLECT, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String json) {
                SaveTestPointKnackStatusBean bean = JSON.parseObject(json, SaveTestPointKnackStatusBean.class);
                if (bean.isSuccess()) {
                    // collectStatus is captured by the handler, so the branch follows what was
                    // requested, not what the server returned.
                    if(collectStatus == 1){
                        ToastUtil.show(ProfessionRememberActivity.this, "收藏成功", 0);
                        question.setCollect_status(1);
                        Drawable drawable = getResources().getDrawable(R.drawable.login_sch);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        // The icon changes only if the tapped question is still on screen;
                        // otherwise onPageSelected shows the new status later.
                        if (list.indexOf(question) == vp.getCurrentItem()) iv_shoucang.setCompoundDrawables(null, drawable, null, null);
                    }else{
                        ToastUtil.show(ProfessionRememberActivity.this, "收藏取消", 1);
                        // Status 2, not 0, marks the question unsaved, and the display code reads
                        // any value other than 1 as unsaved.
                        question.setCollect_status(2);
                        Drawable drawable = getResources().getDrawable(R.drawable.login_scw);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        if (list.indexOf(question) == vp.getCurrentItem()) iv_shoucang.setCompoundDrawables(null, drawable, null, null);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorString, Throwable e) {
                super.onFailure(statusCode, headers, errorString, e);

            }
        }).post();
    }

    /**
     * Fetches the share link, title and image for this subject, then opens the share panel with
     * them.
     */
    private void shareData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("type", 1);
        HH.init(Address.SHAREINFO, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String json) {
                TiKuShareBean bean = JSON.parseObject(json, TiKuShareBean.class);
                if (bean.isSuccess()) {
                    ShareUtils shareUtils = new ShareUtils(ProfessionRememberActivity.this);
                    // The title, URL and image come from the response, while the description line
                    // is fixed text.
                    shareUtils.show(bean.getEntity().getUrl(), bean.getEntity().getTitle(), "最懂你的医考题库，医学考试轻松过关", bean.getEntity().getImg_url());
                } else {
                    ToastUtil.show(ProfessionRememberActivity.this, "分享失败", 1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorString, Throwable e) {
                super.onFailure(statusCode, headers, errorString, e);

            }
        }).post();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
