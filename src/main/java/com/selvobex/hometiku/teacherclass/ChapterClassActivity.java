/*
 * Shows a subject's chapter course list in an expandable list and opens a player screen for a
 * tapped item. initView reads the subjectId extra, binds the adapter to the section_live_course
 * list, wires the adapter's group callback to expand or collapse, then calls initData. initData
 * posts the subject id and, on a successful reply, fills that same list and refreshes the adapter.
 * The parsed reply is also kept in mMChapterOnlineCiurseBean, which the child-click handler reads.
 */
package com.selvobex.hometiku.teacherclass;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.ChapterOnlineCourseAdapter;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.ChapterClassBean;
import com.selvobex.hometiku.teacherclass.onclick.OnClickListener;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ChapterClassActivity extends BaseActivity {

    private ExpandableListView mElv;
    private String mSubjectId;
    private ChapterOnlineCourseAdapter chapterOnlineCourseAdapter;
    /**
     * Shared with the adapter by reference: the adapter is handed this list once, so updates must
     * change the list in place (clear/addAll) rather than assign a new list, or the adapter would
     * keep showing the old one.
     */
    private List<ChapterClassBean.EntityBean.ListBean> section_live_course;
    private ChapterClassBean mMChapterOnlineCiurseBean;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_chapter_class, "章节网课");

        mElv = findViewById(R.id.elv);

        mSubjectId = getIntent().getStringExtra("subjectId");


        section_live_course = new ArrayList<>();

        chapterOnlineCourseAdapter = new ChapterOnlineCourseAdapter(this, section_live_course);
        mElv.setAdapter(chapterOnlineCourseAdapter);

        chapterOnlineCourseAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void OnClick(int position, boolean isExpanded) {
                // The adapter reports the group's current state, so an expanded group collapses
                // and a collapsed one expands.
                if (isExpanded)
                    mElv.collapseGroup(position);
                else {
                    mElv.expandGroup(position);
                }
            }
        });

        initData();

    }

    private void initData() {
        // Cleared before the request so that a repeated call does not append a second copy of the
        // list.
        section_live_course.clear();

        RequestParams params = new RequestParams();
        params.put("new_subject_id", mSubjectId);
        HH.init(Address.GET_CLASSLIST, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String response) {
                mMChapterOnlineCiurseBean = JSON.parseObject(response, ChapterClassBean.class);
                // On an unsuccessful reply the list stays empty and no message is shown to the
                // user.
                if (mMChapterOnlineCiurseBean.isSuccess()) {
                    section_live_course.addAll(mMChapterOnlineCiurseBean.getEntity().getList());
                    chapterOnlineCourseAdapter.notifyDataSetChanged();
                }
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        mElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only the group index picks the item; childPosition is unused, so every child of
                // a group opens the same live id. Groups come only from the reply that set
                // mMChapterOnlineCiurseBean, so the bean is already assigned whenever a child can
                // be tapped.
                String liveId = mMChapterOnlineCiurseBean.getEntity().getList().get(groupPosition).getId();

                Intent intent=new Intent(ChapterClassActivity.this, SpeedPlayActivity.class);
                intent.putExtra("LiveId",liveId);
                intent.putExtra("SubjectId",mSubjectId);
                startActivity(intent);
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
    }

}
