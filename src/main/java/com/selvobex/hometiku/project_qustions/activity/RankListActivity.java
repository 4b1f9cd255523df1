/*
 * Shows a two-page ranking screen: a ViewPager holding a today fragment and a week fragment, with
 * two text tabs above it. Tapping a tab only moves the pager. The pager's onPageSelected callback
 * then recolours the tabs, so the tab styling follows the current page whether the change came
 * from a tap or a swipe. Both fragments are created once in initView and served by MyPagerAdapter
 * from fragmentList.
 */
package com.selvobex.hometiku.project_qustions.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.application.BaseActivity;
import com.selvobex.hometiku.project_qustions.fragment.RankTodayFragment;
import com.selvobex.hometiku.project_qustions.fragment.RankWeekFragment;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ILog;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class RankListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ImageView iv_return;
    private TextView tv_frag_0;
    private TextView tv_frag_1;
    private TextView tv_frag_2;
    private View view_frag_0;
    private View view_frag_1;
    private View view_frag_2;
    private ViewPager vp_frag;

    /**
     * The order of this list sets the page index: 0 is the today ranking and 1 is the week
     * ranking, matching tabs tv_frag_0 and tv_frag_1.
     */
    private List<Fragment> fragmentList;
    private MyPagerAdapter adapter;
    private String new_subject_id;

    @Override
    public void initView() {
        setContentView(R.layout.activity_rank_list);
        vp_frag = (ViewPager) findViewById(R.id.viewpager_fragment);

        tv_frag_0 = (TextView) findViewById(R.id.tv_frag_0);
        tv_frag_1 = (TextView) findViewById(R.id.tv_frag_1);

        view_frag_0 = findViewById(R.id.view_frag_0);
        view_frag_1 = findViewById(R.id.view_frag_1);

        iv_return = (ImageView) findViewById(R.id.iv_return);

        // The listener is registered before the adapter is set, so the activity receives page
        // selections from the start.
        vp_frag.addOnPageChangeListener(this);

        fragmentList = new ArrayList<>();
        RankTodayFragment tikuRankDFrag = new RankTodayFragment();
        RankWeekFragment tikuRankWFrag = new RankWeekFragment();
        fragmentList.add(tikuRankDFrag);
        fragmentList.add(tikuRankWFrag);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        // The limit equals the page count of 2, so both fragments stay attached whichever page is
        // showing.
        vp_frag.setOffscreenPageLimit(fragmentList.size());
        vp_frag.setAdapter(adapter);
        new_subject_id = getIntent().getStringExtra("new_subject_id");
    }

    @Override
    public void addOnClick() {
        // Both tabs are routed to this activity's onClick, the same handler the return button
        // uses; that handler tells them apart by view id.
        ClickUtils.setClickListener(this, tv_frag_0, tv_frag_1);
        iv_return.setOnClickListener(this);
    }

    //选择第一个Fragment
    private void selectOneFrag() {
        //先恢复未选中状态
        cleanFrag();
        //设置选中Tab的字体颜色为蓝色
        tv_frag_0.setTextColor(RankListActivity.this.getResources().getColor(R.color.blue));
        // The view below the tab text acts as an underline; blue marks the selected tab.
        view_frag_0.setBackgroundResource(R.color.blue);
    }

    //选择第二个Fragment
    private void selectTwoFrag() {
        //先恢复未选中状态
        cleanFrag();
        //设置选中Tab的字体颜色为蓝色
        tv_frag_1.setTextColor(RankListActivity.this.getResources().getColor(R.color.blue));
        view_frag_1.setBackgroundResource(R.color.blue);
    }

    //选择第三个Fragment
    private void selectThreeFrag() {
        //先恢复未选中状态
        cleanFrag();
    }

    //所有Tab恢复未选中状态
    private void cleanFrag() {
        // Resets both tabs to the color_64 text and a white underline. Each select method calls
        // this first, so only the newly selected tab ends up blue.
        tv_frag_0.setTextColor(RankListActivity.this.getResources().getColor(R.color.color_64));
        tv_frag_1.setTextColor(RankListActivity.this.getResources().getColor(R.color.color_64));

        view_frag_0.setBackgroundResource(R.color.White);
        view_frag_1.setBackgroundResource(R.color.White);
    }

    @Override
    public void onClick(View v) {
        // The base class's onClick runs before the id switch, for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_return:
                if (Utils.isFastDoubleClick()) return;
                finish();
                break;
            case R.id.tv_frag_0:
                // setCurrentItem reports through onPageSelected only when the page actually
                // changes, so tapping the tab already shown does not restyle anything.
                if (Utils.isFastDoubleClick()) return;
                //切换到第一个Fragment
                vp_frag.setCurrentItem(0);
                break;
            case R.id.tv_frag_1:
                if (Utils.isFastDoubleClick()) return;
                //切换到第二个Fragment
                vp_frag.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // arg0 is the index of the newly shown page, and it picks the matching tab styling.
        switch (arg0) {
            case 0:
                selectOneFrag();
                break;
            case 1:
                selectTwoFrag();
                break;
            case 2:
                selectThreeFrag();
                break;
            default:
                break;
        }
    }

    /**
     * Serves the prebuilt fragments by position; FragmentPagerAdapter asks getItem only for
     * positions whose fragment its manager does not already hold.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {

            // Returns the stored instance itself, so the page at index 0 is always the same
            // RankTodayFragment object.
            return fragmentList.get(arg0);
        }

        @Override
        public int getCount() {
            // Logs the fragment count each time the pager queries the adapter size.
            ILog.d("****TikuRankA***********182***************" + fragmentList.size());

            return fragmentList.size();
        }
    }
}
