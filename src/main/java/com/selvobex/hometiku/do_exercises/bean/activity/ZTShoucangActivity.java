/*
 * Loads one section's collected questions from the question-center endpoint using the intent's
 * extras, keeps them in section_info and shows one ZTShoucangFragment per question. Pages receive
 * only the subject id and their index, so section_info and the page list must change together.
 * showData is the single place that rebuilds every page and the adapter. Un-collecting posts the
 * current question's id, and the question is removed and the pager rebuilt around the neighbouring
 * index only after the server confirms. initView must read the extras and create both lists before
 * initData, since the reply callback fills them.
 */
package com.selvobex.hometiku.do_exercises.bean.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.TiViewPageAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.BaseFragment;
import com.selvobex.hometiku.do_exercises.bean.GetDoQuestionCenterQuestionBean;
import com.selvobex.hometiku.do_exercises.bean.fragment.ZTShoucangFragment;
import com.selvobex.hometiku.test_formula.bean.SaveTestPointKnackStatusBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite questions of one section of 做题中心, one ZTShoucangFragment per question in a
 * ViewPager (the favourites counterpart of ZTCuotiActivity). The top bar's 取消收藏 un-collects the
 * current question and drops its page; dropping the last one closes the screen.
 */
public class ZTShoucangActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private TextView ti_back, ti_name, ti_Collection;
    public ViewPager viewPager;
    /**
     * Each page's position argument is an index into this list, so removing an entry without
     * calling showData leaves the page positions out of step with it.
     */
    public List<GetDoQuestionCenterQuestionBean.EntityBean.QuestionBean> section_info;
    private List<BaseFragment> fragmentList;
    private TiViewPageAdpt adpt;
    /**
     * Defaults to 2 when the intent has no type extra.
     */
    private int type;
    private String new_subject_id;
    private Integer section_ids, question_sources;

    @Override
    public void initView() {
        new_subject_id = getIntent().getStringExtra("subjectId");
        type = getIntent().getIntExtra("type", 2);
        // section_id and question_source arrive as strings, and Integer.valueOf throws when either
        // extra is missing or is not a decimal number, so callers must put both.
        section_ids = Integer.valueOf(getIntent().getStringExtra("section_id"));
        question_sources = Integer.valueOf(getIntent().getStringExtra("question_source"));
        setContentView(R.layout.activity_ztshoucang);
        ti_back = findViewById(R.id.ti_back);
        ti_name = findViewById(R.id.ti_name);
        viewPager = findViewById(R.id.ti_vp);
        ti_Collection = findViewById(R.id.ti_Collection);
        // Both lists exist before initData starts the request, because the reply callback and
        // showData write into them.
        fragmentList = new ArrayList<>();
        section_info = new ArrayList<>();
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", new_subject_id);
        params.put("type", type);
        params.put("section_id", section_ids);
        params.put("question_source", question_sources);
        HH.init(Address.GETDOQUESTIONCENTERQUESTION, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String response) {
                GetDoQuestionCenterQuestionBean bean = JSON.parseObject(response, GetDoQuestionCenterQuestionBean.class);
                if (bean.isSuccess()) {
                    List<GetDoQuestionCenterQuestionBean.EntityBean.QuestionBean> question = bean.getEntity().getQuestion();
                    // Clearing first makes a repeated load replace the list instead of appending
                    // to it; a null question list counts as empty.
                    section_info.clear();
                    if (question != null) {
                        section_info.addAll(question);
                    }
                    // With no questions there is nothing to page through, so the screen shows a
                    // toast and closes.
                    if (section_info.isEmpty()) {
                        ToastUtil.show(ZTShoucangActivity.this, "暂无题目", 2);
                        finish();
                        return;
                    }
                    showData(0);
                } else {
                    // On a failed reply the screen stays open with no pages built.
                    ToastUtil.show(ZTShoucangActivity.this, bean.getMessage(), 2);
                }
            }
        }).post();
    }

    /**
     * Builds one fresh page per question in section_info and shows page current. Pages built
     * before are taken out of the fragment manager first, since the pager adapter never removes
     * them itself.
     */
    private void showData(int current) {
        if (!fragmentList.isEmpty()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (BaseFragment fragment : fragmentList) {
                transaction.remove(fragment);
            }
            // The commit runs at once, so the old fragments are gone before the new adapter adds
            // its own. Allowing state loss lets it run even when the reply arrives after the
            // activity's state was saved.
            transaction.commitNowAllowingStateLoss();
            fragmentList.clear();
        }
        for (int i = 0; i < section_info.size(); i++) {
            ZTShoucangFragment fragment = new ZTShoucangFragment();
            Bundle bundle = new Bundle();
            bundle.putString("subjectId", new_subject_id);
            // "position" is the question's index in section_info.
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // A new adapter is built for each rebuild, rather than sending a data-change notice, so
        // every page is created again with its current index.
        adpt = new TiViewPageAdpt(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adpt);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(current);
        // The counter is 1-based: current 0 of 5 questions reads "1/5".
        ti_name.setText(current + 1 + "/" + section_info.size());
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, ti_back, ti_Collection);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //返回
            case R.id.ti_back:
                finish();
                break;
            //取消收藏
            case R.id.ti_Collection:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Guards unCollectTi, whose section_info.get would throw on an empty list.
                if (section_info.isEmpty()) {
                    return;
                }
                unCollectTi();
                break;
        }
    }

    //取消收藏当前题目，并移出收藏列表
    private void unCollectTi() {
        // Captured at tap time, so the reply removes the same index whose question id was sent.
        final int currentItem = viewPager.getCurrentItem();
        RequestParams params = new RequestParams();
        params.put("question_id", section_info.get(currentItem).getId() + "");
        params.put("status", 2);
        params.put("type", 8);
        params.put("new_subject_id", new_subject_id);
        HH.init(Address.QUESTIONCOLLECT, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String response) {
                SaveTestPointKnackStatusBean bean = JSON.parseObject(response, SaveTestPointKnackStatusBean.class);
                if (bean.isSuccess()) {
                    ToastUtil.show(ZTShoucangActivity.this, "收藏取消", 1);
                    // The last remaining question is not removed and rebuilt; the screen just
                    // closes.
                    if (section_info.size() == 1) {
                        finish();
                        return;
                    }
                    // Example: with 4 questions, un-collecting index 3 leaves 3, and min(3, 2)
                    // shows index 2. Un-collecting index 1 stays on index 1, which now holds the
                    // former index 2.
                    section_info.remove(currentItem);
                    // The next question takes the removed one's place; after the last page the
                    // pager steps back one.
                    showData(Math.min(currentItem, section_info.size() - 1));
                } else {
                    ToastUtil.show(ZTShoucangActivity.this, bean.getMessage(), 2);
                }
            }
        }).post();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Updates the 1-based counter, reading the total again so it reflects removals.
        ti_name.setText(position + 1 + "/" + section_info.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
