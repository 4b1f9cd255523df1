/*
 * Shows the wrong-answer question groups for one subject in an expandable list, and opens
 * ZTCuotiActivity when a child row is tapped. onAttach takes the subject id from the host
 * activity's intent. initData then posts it to the question-center address and parses the reply
 * with fastjson. On success it refills the shared groups list, updates the total line, and
 * installs a fresh adapter and click listener. initData is called from both initView and onResume,
 * and each successful reply rebuilds the list from scratch.
 */
package com.selvobex.hometiku.do_exercises.bean.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseFragment;
import com.selvobex.hometiku.do_exercises.bean.GetDoQuestionCenterBean;
import com.selvobex.hometiku.do_exercises.bean.activity.DoExercisesActivity;
import com.selvobex.hometiku.do_exercises.bean.activity.ZTCuotiActivity;
import com.selvobex.hometiku.do_exercises.bean.adapter.DoCuoTiAdapter;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题
 */
public class DoCuoTiFragment extends BaseFragment {
    private ExpandableListView professionDoctor_recyclerview;
    private DoExercisesActivity doExercisesActivity;
    private DoCuoTiAdapter mAdapter;
    private String subjectId;
    private TextView tv_number;
    /**
     * Root inflated in getLayoutView; initView looks up children from it, so getLayoutView must
     * run first.
     */
    private View view;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.professiondoctornoremember_fragment, container, false);
        return view;
    }

    @Override
    public void initView() {
        professionDoctor_recyclerview = view.findViewById(R.id.professionDoctor_recyclerview);
        tv_number = view.findViewById(R.id.tv_number);
        initData();
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a DoExercisesActivity host supplies subjectId; under any other host it stays null
        // and is still sent with the request.
        if (context instanceof DoExercisesActivity) {
            doExercisesActivity = (DoExercisesActivity) context;
            Intent intent = doExercisesActivity.getIntent();
            subjectId = intent.getStringExtra("subjectId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so the list and total are reloaded whenever the fragment
        // returns to the foreground.
        initData();
    }

    /**
     * Shared by the response callback and the click listener. The listener reads it at tap time,
     * so positions resolve against the latest loaded data.
     */
    private List<GetDoQuestionCenterBean.EntityBean.Error_data.GetList> groups = new ArrayList<>();

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("exam_site_id", 1);
        HH.init(Address.GETDOQUESTIONCENTER, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String string) {
                GetDoQuestionCenterBean getDoQuestionCenterBean = JSON.parseObject(string, GetDoQuestionCenterBean.class);
                // When the reply is not a success, nothing changes: the previous list, total and
                // adapter stay on screen.
                if (getDoQuestionCenterBean.isSuccess()) {
                    // Cleared before refilling so repeated loads replace the data instead of
                    // appending duplicates.
                    groups.clear();
                    // Shows the error total from the reply, for example 12 gives "共有12道错题" (12
                    // wrong questions in total).
                    tv_number.setText("共有" + getDoQuestionCenterBean.getEntity().getError_data().getTotal_number() + "道错题");
                    List<GetDoQuestionCenterBean.EntityBean.Error_data.GetList> list = getDoQuestionCenterBean.getEntity().getError_data().getList();
                    for (int i = 0; i < list.size(); i++) {
                        groups.add(list.get(i));
                    }
                    // A new adapter and listener are set on each successful reply, replacing the
                    // ones from the previous load.
                    mAdapter = new DoCuoTiAdapter(groups, getContext());
                    professionDoctor_recyclerview.setGroupIndicator(null);//去掉默认带的箭头
                    professionDoctor_recyclerview.setAdapter(mAdapter);
                    professionDoctor_recyclerview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), ZTCuotiActivity.class);
                            intent.putExtra("subjectId", subjectId);
                            intent.putExtra("type", 1);
                            intent.putExtra("section_id", groups.get(groupPosition).getChild().get(childPosition).getSection_id());
                            intent.putExtra("question_source", groups.get(groupPosition).getChild().get(childPosition).getQuestion_source());
                            startActivity(intent);
                            // Returning true marks the tap as handled by this listener.
                            return true;
                        }
                    });
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String errorMsg, Throwable e) {
                super.onFailure(i, headers, errorMsg, e);
            }
        }).post();
    }

}
