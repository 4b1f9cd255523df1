/*
 * Shows the checkpoint levels of one subject as swipeable pages. initView reads subjectId and
 * real_id from the launching Intent and calls initData, which posts them with the stored user id.
 * The JSON reply is parsed into mTopicListEntity, and initFragment builds one CourseFragment per
 * list entry. The pager then opens on the entry at index no_pass_key. An empty list shows a toast
 * and closes the screen, and onRestart repeats the whole request so the pages are rebuilt from
 * fresh data.
 */
package com.selvobex.hometiku.truetopiccheckpoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.TiViewPageAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.BaseFragment;
import com.selvobex.application.SPManager;
import com.selvobex.hometiku.aiappraisal.ZoomOutPageTransformer;
import com.selvobex.hometiku.truetopiccheckpoint.entity.TopicListEntity;
import com.selvobex.hometiku.truetopiccheckpoint.fragment.CourseFragment;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 闯关列表
 */
public class CourseListActivity extends BaseActivity {

    public ViewPager mCourseListViewpager;
    /**
     * Stays null until the first successful non-empty reply reaches initFragment, which is why
     * onRestart checks it before clearing.
     */
    public ArrayList<BaseFragment> mBaseFragments;
    public TiViewPageAdpt mVpAdapter;
    private int mPixels;
    private String mSubjectId;
    private int mRealId;
    private ImageView mCoureseListFinsh;

    public TopicListEntity mTopicListEntity;


    @Override
    public void initView() {
        setContentView(R.layout.activity_course_list);
        mCourseListViewpager = findViewById(R.id.course_list_viewpager);
        mCoureseListFinsh = findViewById(R.id.course_list_image_finsh);
        Intent mIntent = getIntent();
        mSubjectId = mIntent.getStringExtra("subjectId");
        // Defaults to 0 when the launching Intent carries no real_id.
        mRealId = mIntent.getIntExtra("real_id", 0);
        initData();
    }

    private void initData() {
        String userId = SPManager.getUserId(this);
        RequestParams params = new RequestParams();
        {
            params.put("user_id", userId);
            params.put("real_id", mRealId);
            params.put("new_subject_id", mSubjectId);
        }
        // Fragments are built only inside the callback, so the ViewPager has no adapter until the
        // reply arrives.
        HH.init(Address.BREAKLIST, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String result) {

                mTopicListEntity = JSON.parseObject(result, TopicListEntity.class);
                // A reply whose isSuccess is false leaves the screen as it is, with no toast and
                // no finish.
                if (mTopicListEntity.isSuccess()) {

                    // Zero entries means there is nothing to page through, so the user is told and
                    // the activity closes.
                    if (mTopicListEntity.getEntity().getList().size() > 0) {
                        initFragment(mTopicListEntity);
                    } else {
                        ToastUtil.show(CourseListActivity.this, "暂无数据", 2);
                        finish();
                    }
                }
            }


        }).post();
    }

    private void initFragment(TopicListEntity mTopicListEntity) {
        mBaseFragments = new ArrayList<>();

        List<TopicListEntity.EntityBean.ListBean> list = mTopicListEntity.getEntity().getList();

        //设置当前页码
        int no_pass_key = mTopicListEntity.getEntity().getNo_pass_key();

        // Each level gets its own Bundle. For example, 5 entries with no_pass_key 2 give positions
        // 0 to 4, and only the fragment at index 2 carries isShowSkip.
        for (int i = 0; i < list.size(); i++) {
            CourseFragment mCourseFragment = new CourseFragment();
            Bundle bundle = new Bundle();
            // Fragments at other indices never receive the isShowSkip key at all, rather than
            // receiving false.
            if (i == no_pass_key) {
                bundle.putBoolean("isShowSkip", true);
            }
            bundle.putInt("position", i);//传递当前是第几关
            bundle.putSerializable("bean", list.get(i));
            bundle.putInt("isFirstShare",mTopicListEntity.getEntity().getIs_first_share());
            bundle.putString("mSubjectId", mSubjectId);
            mCourseFragment.setArguments(bundle);
            mBaseFragments.add(mCourseFragment);
        }
        mVpAdapter = new TiViewPageAdpt(getSupportFragmentManager(), mBaseFragments);
        mCourseListViewpager.setAdapter(mVpAdapter);
        mCourseListViewpager.setPageMargin(50);
        // Up to five pages on each side of the current one are kept alive, so swiping between
        // nearby levels does not recreate them.
        mCourseListViewpager.setOffscreenPageLimit(5);
        mCourseListViewpager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Opens on the same index that received isShowSkip, so the first visible page is the one
        // flagged for skipping.
        mCourseListViewpager.setCurrentItem(no_pass_key);

    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, mCoureseListFinsh);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.course_list_image_finsh:
                finish();
                break;

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 列表可能尚未加载成功
        if (mBaseFragments != null) {
            mBaseFragments.clear();
        }
        // Every return to this screen re-sends the request. The reply replaces the fragment list
        // and adapter and resets the page to the new no_pass_key.
        initData();
    }
}
