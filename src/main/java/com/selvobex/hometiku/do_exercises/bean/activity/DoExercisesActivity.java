/*
 * Shows a two-page pager whose pages are a DoCuoTiFragment and a DoShouCangFragment, switched
 * either by tapping one of two header rows or by swiping. initView binds the views and reads
 * subjectId from the launching intent. onResume then rebuilds fragmentList, which MyPagerAdapter
 * reads for its pages and count. Taps and page changes both end in setNoRemember or setRemember,
 * which recolor the two header labels so the highlighted one matches the current page.
 */
package com.selvobex.hometiku.do_exercises.bean.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.application.BaseActivity;
import com.selvobex.hometiku.do_exercises.bean.fragment.DoCuoTiFragment;
import com.selvobex.hometiku.do_exercises.bean.fragment.DoShouCangFragment;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;

import java.util.ArrayList;
import java.util.List;

public class DoExercisesActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private LinearLayout ll_no_remember, ll_remember;
    private TextView tv_noRemember, tv_remember, tv_noRememberNum, tv_remember_num, tv_whole, tv_wholeNum;
    private LinearLayout ll_whole;
    private MyPagerAdapter adapter;
    private ViewPager order_pager;
    /**
     * Shared between onResume, which fills it, and MyPagerAdapter, which reads it. Its order fixes
     * the page indices: onClick and onPageSelected assume index 0 and index 1.
     */
    private List<Fragment> fragmentList;
    private String subjectId;


    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_doexercises, "做题中心");

        ll_no_remember = findViewById(R.id.ll_no_remember);
        ll_remember = findViewById(R.id.ll_remember);

        tv_noRemember = findViewById(R.id.tv_noRemember);
        tv_remember = findViewById(R.id.tv_Remember);

        order_pager = findViewById(R.id.order_pager);
        fragmentList = new ArrayList<>();
        subjectId = getIntent().getStringExtra("subjectId");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before refilling, so repeated resumes still leave exactly two entries instead of
        // appending two more each time.
        fragmentList.clear();
        fragmentList.add(new DoCuoTiFragment());
        fragmentList.add(new DoShouCangFragment());

        // The first resume builds and attaches the adapter, with an offscreen limit equal to the
        // list size (2), so both pages are kept alive beside the visible one. Later resumes only
        // notify the existing adapter about the rebuilt list.
        if (adapter == null) {
            adapter = new MyPagerAdapter(getSupportFragmentManager());
            order_pager.setOffscreenPageLimit(fragmentList.size());
            order_pager.setAdapter(adapter);
            order_pager.setOnPageChangeListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addOnClick() {

        // This activity itself serves as the click listener; onClick below routes each tap by view
        // id.
        ll_no_remember.setOnClickListener(this);
        ll_remember.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_no_remember:
                // When Utils.isFastDoubleClick() reports true, the tap is dropped before any
                // recoloring or page change.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                setNoRemember();
                // setCurrentItem also fires onPageSelected when the page actually changes, which
                // applies the same coloring again.
                order_pager.setCurrentItem(0);
                break;
            case R.id.ll_remember:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                setRemember();
                order_pager.setCurrentItem(1);
                break;

        }
    }


    private void setNoRemember() {
        // ee7800 marks the selected label and color_64 the other; setRemember applies the same
        // pair the other way round.
        tv_noRemember.setTextColor(getResources().getColor(R.color.ee7800));
        tv_remember.setTextColor(getResources().getColor(R.color.color_64));


    }

    private void setRemember() {
        tv_noRemember.setTextColor(getResources().getColor(R.color.color_64));
        tv_remember.setTextColor(getResources().getColor(R.color.ee7800));


    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the labels in step when the page changes by swiping; positions beyond 1 have no
        // case because the list holds two pages.
        switch (i) {
            case 0:
                setNoRemember();
                break;
            case 1:
                setRemember();
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * A non-static inner class, so getItem and getCount read the activity's fragmentList directly;
     * onResume fills that list before setting the adapter, so it is populated when the pager first
     * queries it.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragmentList.get(arg0);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }
}
