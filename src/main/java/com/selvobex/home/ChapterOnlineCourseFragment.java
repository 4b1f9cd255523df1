/*
 * Shows a subject's online-course progress and its list of section live courses. initView binds
 * the views and attaches HomeMianFeiKeAdapter to the empty section_live_course list. Each onResume
 * reads "id" from the arguments and calls initData, which posts it to the section-course endpoint.
 * The response sets the watched time, total time and progress circle, then refills the shared
 * list. addOnClick makes taps pass a login check and a double-click guard, then opens
 * SpeedPlayActivity for a course or ChapterClassActivity for the subject.
 */
package com.selvobex.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.HomeMianFeiKeAdapter;
import com.selvobex.application.BaseFragment;
import com.selvobex.entity.ChapterOnlineCiurseBean;
import com.selvobex.hometiku.teacherclass.ChapterClassActivity;
import com.selvobex.hometiku.teacherclass.SpeedPlayActivity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.LoginUtils;
import com.selvobex.utils.Utils;
import com.selvobex.view.CircleProgressA;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线课程
 */
public class ChapterOnlineCourseFragment extends BaseFragment  {


    private View view;
    private RecyclerView recyclerView;
    private HomeMianFeiKeAdapter chapterOnlineCourseAdapter;
    /**
     * The arguments are kept here so that each onResume can read the subject id again.
     */
    private Bundle bundle;
    private String id;
    private CircleProgressA circleProgressDoQuestionCorrectNum;
    private ChapterOnlineCiurseBean mChapterOnlineCiurseBean;
    /**
     * The same instance is given to the adapter, so changes to it followed by notifyDataSetChanged
     * update the shown rows.
     */
    private List<ChapterOnlineCiurseBean.EntityBean.SectionLiveCourseBean> section_live_course;
    private TextView number;
    private TextView sunshinenumber;
    private LinearLayout lin_data;

    @Override
    public View getLayoutView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate( R.layout.tipassthecustoms_fragment, container,
                false );
        return view;

    }

    @Override
    public void initView() {
        bundle = getArguments();
        //圆形进度
        circleProgressDoQuestionCorrectNum = (CircleProgressA)view.findViewById(R.id.circleProgress_doQuestionCorrectNum);
        lin_data = view.findViewById(R.id.lin_data);
        number = view.findViewById(R.id.number);
        sunshinenumber = view.findViewById(R.id.sunshinenumber);
        recyclerView = view.findViewById(R.id.recyclerView);
        section_live_course = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( getActivity() );
        recyclerView.setLayoutManager( linearLayoutManager );
        // Created with the empty list, so the RecyclerView has an adapter before any data arrives.
        chapterOnlineCourseAdapter = new HomeMianFeiKeAdapter(section_live_course);
        recyclerView.setAdapter( chapterOnlineCourseAdapter );
    }


    @Override
    public void onResume() {
        super.onResume();
        // The id and the request are refreshed on every resume, so progress is up to date whenever
        // the fragment comes back into view.
        id = bundle.getString("id");
        initData();
    }

    private void initData() {
        // Clearing when each response arrives keeps repeated resumes from duplicating rows. The list
        // keeps the previous rows until the response arrives.
        RequestParams params = new RequestParams();
        params.put("new_subject_id",id);
        HH.init(Address.GETINDEXSECTIONLIVECOURSE, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String responseString) {
                mChapterOnlineCiurseBean = JSON.parseObject(responseString, ChapterOnlineCiurseBean.class);
                // When isSuccess() is false, nothing is changed, and the views keep their last
                // values.
                if (mChapterOnlineCiurseBean.isSuccess()) {
                  // The integer rate drives the progress circle; the two time values are shown as
                  // the server sends them.
                  int progress_rate = mChapterOnlineCiurseBean.getEntity().getProgress_rate();
                  String total_time = mChapterOnlineCiurseBean.getEntity().getTotal_time();
                  String watch_duration = mChapterOnlineCiurseBean.getEntity().getWatch_duration();
                  number.setText(watch_duration);
                  sunshinenumber.setText(total_time);
                  circleProgressDoQuestionCorrectNum.setValue(progress_rate);
                    section_live_course.clear();
                    section_live_course.addAll(mChapterOnlineCiurseBean.getEntity().getSection_live_course());
                    // Notified after clear and addAll, so the adapter sees the complete new list
                    // in one change.
                    chapterOnlineCourseAdapter.notifyDataSetChanged();
                }
            }
        }).post();
    }
    
    @Override
    public void addOnClick() {
        // Relies on initView having already created chapterOnlineCourseAdapter.
        chapterOnlineCourseAdapter.setOnItemClickListener(new HomeMianFeiKeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The course opens only when showLoginDialogToLogin returns true.
                if (LoginUtils.showLoginDialogToLogin(getActivity(), "")) {
                    // Repeated taps that isFastDoubleClick flags are ignored, so they do not start
                    // a second activity.
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    // The course id comes from the adapter's own list, so position refers to the
                    // item that is shown.
                    String courseId = section_live_course.get(position).getId();
                    Intent intent = new Intent(mActivity, SpeedPlayActivity.class);
                    intent.putExtra("LiveId", courseId);
                    // The subject id sent here is the same one used to fetch the list.
                    intent.putExtra("SubjectId", id);
                    startActivity(intent);

                }
            }
        });

        // Applies the same login check and double-click guard before opening the chapter class
        // screen.
        lin_data.setOnClickListener(view -> {
            if (LoginUtils.showLoginDialogToLogin(getActivity(), "")) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mActivity, ChapterClassActivity.class);
                // The key here is "subjectId" in lower camel case, unlike "SubjectId" in the
                // course intent.
                intent.putExtra("subjectId", id);
                startActivity(intent);
            }
        });

    }
}
