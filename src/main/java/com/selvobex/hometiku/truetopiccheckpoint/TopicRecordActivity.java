/*
 * Hosts two tabbed pages for one subject: TopicRecordFragment first and PassDataFragment second.
 * Both receive the same Bundle holding subjectId from the launching Intent. The TabLayout is bound
 * to the ViewPager, and the tab labels are then set from a local title list. An extra listener
 * moves the pager whenever a tab is selected, and the return button closes the screen.
 */
package com.selvobex.hometiku.truetopiccheckpoint;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.adapter.TiViewPageAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.BaseFragment;
import com.selvobex.hometiku.truetopiccheckpoint.fragment.PassDataFragment;
import com.selvobex.hometiku.truetopiccheckpoint.fragment.TopicRecordFragment;
import com.selvobex.utils.ClickUtils;
import com.selvobex.yishi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 练题记录
 */
public class TopicRecordActivity extends BaseActivity {

    private Toolbar mTopicRecordToolbar;
    private LinearLayout mTopicRecordImageViewReturn;

    private TabLayout mTopicRecordTab;
    private ViewPager mTopicRecordVp;
    private String mSubjectId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_topic_record);
        mTopicRecordTab = findViewById(R.id.topic_record_tab);
        mTopicRecordVp = findViewById(R.id.topic_record_vp);
        mTopicRecordImageViewReturn = findViewById(R.id.topic_recorde_image_return);
        mSubjectId = getIntent().getStringExtra("subjectId");
        initFragment();

    }

    private void initFragment() {
        List<String> title = new ArrayList<>();
        title.add("闯关记录");
        title.add("闯关数据");

        ArrayList<BaseFragment> fragments = new ArrayList<>();

        // A single Bundle instance is set as the arguments of both fragments, so both read the
        // same subjectId.
        Bundle mBundle = new Bundle();
        mBundle.putString("subjectId", mSubjectId);

        TopicRecordFragment mTopicRecoredFramgent = new TopicRecordFragment();
        PassDataFragment mPassDataFragment = new PassDataFragment();

        mTopicRecoredFramgent.setArguments(mBundle);//传值
        mPassDataFragment.setArguments(mBundle);


        // The fragment order here fixes the page order, which must match the title list order for
        // labels to line up.
        fragments.add(mTopicRecoredFramgent);
        fragments.add(mPassDataFragment);

        // Before binding, only the first title is added as a selected tab. setupWithViewPager then
        // rebuilds the tabs from the adapter's pages.
        for (int i = 0; i < title.size(); i++) {
            if (i == 0) {
                mTopicRecordTab.addTab(mTopicRecordTab.newTab().setText(title.get(i)), true);
            }
        }
        TiViewPageAdpt mVpAdapter = new TiViewPageAdpt(getSupportFragmentManager(), fragments);
        mTopicRecordVp.setAdapter(mVpAdapter);
        mTopicRecordTab.setupWithViewPager(mTopicRecordVp);
        // Runs after binding so each rebuilt tab gets its label from the title list, whatever
        // titles the adapter provides. getTabAt(i) relies on the adapter producing one tab per
        // title, which holds while both lists have two entries.
        for (int i = 0; i < title.size(); i++) {
            mTopicRecordTab.getTabAt(i).setText(title.get(i));
        }
        //点击效果兼实现滑动效果
        mTopicRecordTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab's position equals its page index, so selecting tab 1 shows
                // PassDataFragment.
                mTopicRecordVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, mTopicRecordImageViewReturn);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The return control only closes this screen.
            case R.id.topic_recorde_image_return:
                finish();
                break;
        }
    }
}
