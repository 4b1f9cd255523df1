/*
 * Shows the coin-earning screen: three task tabs in a ViewPager, plus the coin count passed in the
 * "jinbi" extra. MyAdapter reads both the fragment list and the titles array by position, so the
 * two must stay the same length and in the same order. Every fragment gets the same bundle
 * carrying the "subjectId" extra.
 */
package com.selvobex.hometiku.persion_center;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.BaseFragment;
import com.selvobex.yishi.R;

import java.util.ArrayList;
import java.util.List;

public class EnragoldActivity extends BaseActivity {
    private List<BaseFragment> list;
    /**
     * Read by getPageTitle at the same index as list; adding a fragment without a matching title
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] titles = {"新手任务", "日常任务", "进阶任务"};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String subjectId;
    private TextView tv_number;
    private String jinbi;

    @SuppressLint("WrongViewCast")
    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_enragold, "赚金币");
        tv_number = (TextView) findViewById(R.id.tv_number);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        subjectId = getIntent().getStringExtra("subjectId");
        list = new ArrayList<>();
        NewbieTaskFragment newbieTaskFragment = new NewbieTaskFragment();
        Bundle bundle = new Bundle();
        // One bundle is shared by all three tabs, and each fragment reads "subjectId" from it.
        bundle.putString("subjectId", subjectId);
        newbieTaskFragment.setArguments(bundle);

        list.add(newbieTaskFragment);
        DailyTaskFragment dailyTaskFragment = new DailyTaskFragment();
        dailyTaskFragment.setArguments(bundle);
        list.add(dailyTaskFragment);
        // The third tab is a second DailyTaskFragment instance, so the second and third tabs
        // behave the same.
        DailyTaskFragment dailyTaskFragment2 = new DailyTaskFragment();
        dailyTaskFragment2.setArguments(bundle);
        list.add(dailyTaskFragment2);
        // The adapter is set before setupWithViewPager so the TabLayout can build its tabs from
        // getCount and getPageTitle.
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        jinbi = getIntent().getStringExtra("jinbi");
        tv_number.setText(jinbi);
    }

    @Override
    public void addOnClick() {

    }

    /**
     * Serves pages from the list built in initView. FragmentPagerAdapter asks getItem only for a
     * page the fragment manager does not already hold.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
