/*
 * Shows one exam site's study points in three tabs: not learned, learned and all. Each tab is a
 * fragment in a ViewPager, and a header row shows the count for each tab. The header and the pager
 * are kept in step two ways: a header tap sets the highlight and moves the pager, and a swipe
 * reaches onPageSelected, which sets the same highlight. onResume rebuilds the fragment list and
 * fetches the counts and title again each time the screen comes to the foreground.
 */
package com.selvobex.hometiku.test_formula.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackChildBean;
import com.selvobex.hometiku.test_formula.fragment.ProfessionDoctorAllFragment;
import com.selvobex.hometiku.test_formula.fragment.ProfessionDoctorNoRememberFragment;
import com.selvobex.hometiku.test_formula.fragment.ProfessionDoctorRememberFragment;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the page listener so that swipes can drive the header highlight.
 */
public class ProfessionalDoctorActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private LinearLayout ll_no_remember;
    private LinearLayout ll_remember;
    private LinearLayout ll_whole;
    /**
     * Holds three fragments in a fixed order: 0 not learned, 1 learned, 2 all. Page positions in
     * onClick and onPageSelected rely on this order, and the adapter reads the list directly.
     */
    private List<Fragment> fragmentList;
    private ViewPager order_pager;
    private ImageView iv_return;
    private TextView tv_all;
    private TextView tv_noRemember;
    private TextView tv_noRememberNum;
    private TextView tv_remember;
    private TextView tv_remember_num;
    private TextView tv_wholeNum;
    private TextView tv_whole;
    private MyPagerAdapter adapter;
    private String subjectId;
    /**
     * Sent with the subject id so the counts belong to this exam site.
     */
    private String exam_site_id;

    @Override
    public void initView() {
        exam_site_id = getIntent().getStringExtra("exam_site_id");
        setContentView(R.layout.activity_professional_doctor);
        fragmentList = new ArrayList<>();
        ll_no_remember = findViewById(R.id.ll_no_remember);
        ll_remember = findViewById(R.id.ll_remember);
        ll_whole = findViewById(R.id.ll_whole);
        tv_all = findViewById(R.id.tv_all);
        tv_noRememberNum = findViewById(R.id.tv_noRememberNum);
        tv_noRemember = findViewById(R.id.tv_noRemember);
        tv_remember = findViewById(R.id.tv_Remember);
        tv_remember_num = findViewById(R.id.tv_RememberNum);
        tv_wholeNum = findViewById(R.id.tv_wholeNum);
        tv_whole = findViewById(R.id.tv_whole);
        order_pager = findViewById(R.id.order_pager);
        iv_return = findViewById(R.id.iv_return);
        subjectId = getIntent().getStringExtra("subjectId");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Filled here rather than in initView, so new fragment instances are added on every
        // resume.
        fragmentList.clear();
        fragmentList.add(new ProfessionDoctorNoRememberFragment());
        fragmentList.add(new ProfessionDoctorRememberFragment());
        fragmentList.add(new ProfessionDoctorAllFragment());
        // The adapter and listener are set up only on the first resume; later resumes just notify
        // the existing adapter.
        if(adapter == null){
            adapter = new MyPagerAdapter(getSupportFragmentManager());
            // A limit of 3 covers every neighbour of any of the three pages, so none of them is
            // torn down when moving between tabs.
            order_pager.setOffscreenPageLimit(fragmentList.size());
            order_pager.setAdapter(adapter);
            order_pager.setOnPageChangeListener(this);
        }else{
            adapter.notifyDataSetChanged();
        }
        // Runs on every resume, so counts changed on another screen are shown on return.
        initData();

    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("exam_site_id", exam_site_id);
        HH.init(Address.GETTESTPOINTKNACKCHILD, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String json) {
                GetTestPointKnackChildBean bean = JSON.parseObject(json, GetTestPointKnackChildBean.class);
                // When the success flag is false, or the request fails, the counts and title keep
                // their old text.
                if (bean.isSuccess()) {
                    setData(bean);
                    tv_all.setText(bean.getEntity().getParent_exam_site_name());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorString, Throwable e) {
                super.onFailure(statusCode, headers, errorString, e);

            }
        }).post();
    }

    /**
     * Each count is joined with "" to make it text, because setText(int) would treat a bare number
     * as a string resource id.
     */
    private void setData(GetTestPointKnackChildBean bean) {
        tv_noRememberNum.setText(bean.getEntity().getNot_learn_exam_site_count() + "");
        tv_remember_num.setText(bean.getEntity().getLearn_exam_site_count() + "");
        tv_wholeNum.setText(bean.getEntity().getAll_exam_site_count() + "");
    }

    @Override
    public void addOnClick() {
        // All four views use this activity's onClick, which dispatches on the view id.
        ll_no_remember.setOnClickListener(this);
        ll_remember.setOnClickListener(this);
        ll_whole.setOnClickListener(this);
        iv_return.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each case checks for a fast repeat tap on its own, so a rapid second tap is dropped
            // before the pager moves.
            case R.id.ll_no_remember:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The highlight is set directly because setCurrentItem to the page already shown
                // does not reach onPageSelected.
                setNoRemember();
                order_pager.setCurrentItem(0);
                break;
            case R.id.ll_remember:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                setRemember();
                order_pager.setCurrentItem(1);
                break;
            case R.id.ll_whole:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                setWhole();
                order_pager.setCurrentItem(2);
                break;
            case R.id.iv_return:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                finish();
                break;
        }
    }

    /**
     * Marks the not-learned tab with the ee7800 colour and greys the other two with color_C8;
     * setRemember and setWhole do the same for their own tabs.
     */
    private void setNoRemember() {
        tv_noRemember.setTextColor(getResources().getColor(R.color.ee7800));
        tv_noRememberNum.setTextColor(getResources().getColor(R.color.ee7800));
        tv_remember.setTextColor(getResources().getColor(R.color.color_C8));
        tv_remember_num.setTextColor(getResources().getColor(R.color.color_C8));
        tv_whole.setTextColor(getResources().getColor(R.color.color_C8));
        tv_wholeNum.setTextColor(getResources().getColor(R.color.color_C8));
    }

    private void setRemember() {
        tv_noRemember.setTextColor(getResources().getColor(R.color.color_C8));
        tv_noRememberNum.setTextColor(getResources().getColor(R.color.color_C8));
        tv_remember.setTextColor(getResources().getColor(R.color.ee7800));
        tv_remember_num.setTextColor(getResources().getColor(R.color.ee7800));
        tv_whole.setTextColor(getResources().getColor(R.color.color_C8));
        tv_wholeNum.setTextColor(getResources().getColor(R.color.color_C8));
    }

    private void setWhole() {
        tv_noRemember.setTextColor(getResources().getColor(R.color.color_C8));
        tv_noRememberNum.setTextColor(getResources().getColor(R.color.color_C8));
        tv_remember.setTextColor(getResources().getColor(R.color.color_C8));
        tv_remember_num.setTextColor(getResources().getColor(R.color.color_C8));
        tv_whole.setTextColor(getResources().getColor(R.color.ee7800));
        tv_wholeNum.setTextColor(getResources().getColor(R.color.ee7800));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions match the fragmentList order; any other position leaves the highlight
        // unchanged.
        switch (position) {
            case 0:
                setNoRemember();
                break;
            case 1:
                setRemember();
                break;
            case 2:
                setWhole();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Reads straight from the outer fragmentList, so its count and items follow whatever that list
     * holds.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no stored fragment for the
            // position.
            return fragmentList.get(position);
        }

        // 直接继承FragmentPagerAdapter的话，必须实现该方法
        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
