/*
 * Loads a subject's teacher course list and shows it in a RecyclerView, under a header that gives
 * the total minutes of updated courseware. initView reads the subjectId extra, turns off change
 * animations and calls getKnowledgeSection, which posts the subject id. A successful reply with a
 * non-null entity sets the minutes text and passes the entity to choice, which builds a fresh
 * layout manager and adapter; an unsuccessful reply shows its message as a toast. onRestart
 * repeats the request each time the screen comes back, so the list is rebuilt from the server.
 */
package com.selvobex.hometiku.teacherclass;

import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.hometiku.teacherclass.adapter.TeacherCourseAdapter;
import com.selvobex.hometiku.teacherclass.entity.CourseListEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class TeacherCourseListActivity extends BaseActivity {

    private TextView mTvCourseUpdateMins;
    private RecyclerView mRlvTeacherSelect;
    private CourseListEntity mCourseListEntity;
    private String mSubjectId;
    private TeacherCourseAdapter mTeacherCourseAdapter;
    private String mProfessionId;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_course_teacher_courselist, "名师网课");

        mTvCourseUpdateMins = (TextView) findViewById(R.id.tv_course_update_mins);
        mRlvTeacherSelect = (RecyclerView) findViewById(R.id.rlv_teacher_select);

        mSubjectId = getIntent().getStringExtra("subjectId");

        // With change animations off, a notified item change rebinds the row in place instead of
        // cross-fading an old view and a new one.
        RecyclerView.ItemAnimator itemAnimator = mRlvTeacherSelect.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        getKnowledgeSection();
    }

    @Override
    public void addOnClick() {

    }

    private void getKnowledgeSection() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", mSubjectId);
        HH.init(Address.TEACHER_COURSE_LIST, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                mCourseListEntity = JSON.parseObject(response, CourseListEntity.class);
                // isSuccess is checked before getEntity, and a successful reply with a null entity
                // leaves the previous text and list as they were.
                if (mCourseListEntity.isSuccess()) {
                    if (mCourseListEntity.getEntity()!=null) {
                        mTvCourseUpdateMins.setText("已更新课件共" + mCourseListEntity.getEntity().getMinute() + "分钟");
                        choice(mCourseListEntity.getEntity());
                    }
                } else {
                    // Only this unsuccessful-reply branch gives the user feedback; transport
                    // failures go to onFailure below.
                    showToast(mCourseListEntity.getMessage());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Adds nothing beyond the handler's own failure handling.
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }


    /**
     * A null category_list leaves the current adapter in place. Otherwise each call replaces both
     * the layout manager and the adapter, so a refresh starts the list from the top instead of
     * keeping the old scroll position.
     */
    private void choice(CourseListEntity.EntityBean entity) {
        List<CourseListEntity.EntityBean.CategoryListBean> category_list = entity.getCategory_list();
        if (category_list != null) {
            LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
            mRlvTeacherSelect.setLayoutManager(layoutmanager);
            mTeacherCourseAdapter = new TeacherCourseAdapter(this, category_list, mSubjectId);
            mRlvTeacherSelect.setAdapter(mTeacherCourseAdapter);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The request is asynchronous, so the notify below runs on the old adapter before any new
        // reply arrives; the reply later swaps in a new adapter through choice.
        getKnowledgeSection();
        // the adapter only exists once a course list has been loaded
        if (mTeacherCourseAdapter != null) {
            mTeacherCourseAdapter.notifyDataSetChanged();
        }
    }
}
