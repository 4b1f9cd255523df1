/*
 * Shows the collected question groups for one subject in an expandable list, and opens
 * ZTShoucangActivity when a child row is tapped. onAttach takes the subject id from the host
 * activity's intent. initData sends it to the question-center address and, on a successful reply,
 * reads the collect part of the same response shape used for wrong answers. Each success clears
 * and refills the groups list, updates the total line and installs a new adapter with type 2.
 * Loading happens from both initView and onResume, and unregistering from EventBus happens at
 * destroy.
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
import com.selvobex.hometiku.do_exercises.bean.activity.ZTShoucangActivity;
import com.selvobex.hometiku.do_exercises.bean.adapter.DoShouCangAdapter;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏
 */
public class DoShouCangFragment extends BaseFragment {
    private ExpandableListView professionDoctor_recyclerview;
    private DoExercisesActivity doExercisesActivity;
    private DoShouCangAdapter mAdapter;
    private String subjectId;
    private TextView tv_number;
    /**
     * Set in getLayoutView and read by initView, so the layout must be inflated before views are
     * looked up.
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
        // subjectId is read only when the host is a DoExercisesActivity; otherwise it stays null
        // for every request.
        if (context instanceof DoExercisesActivity) {
            doExercisesActivity = (DoExercisesActivity) context;
            Intent intent = doExercisesActivity.getIntent();
            subjectId = intent.getStringExtra("subjectId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the collected list is fetched again each time the fragment
        // becomes visible.
        initData();
    }

    /**
     * Filled by the response callback and read by the click listener when a tap happens, so taps
     * map to the most recently loaded groups.
     */
    private List<GetDoQuestionCenterBean.EntityBean.Collect_data.GetList> groups = new ArrayList<>();

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("exam_site_id", 1);
        HH.init(Address.GETDOQUESTIONCENTER, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String string) {
                GetDoQuestionCenterBean getDoQuestionCenterBean = JSON.parseObject(string, GetDoQuestionCenterBean.class);
                // A reply that is not a success leaves the list, count and adapter as they were.
                if (getDoQuestionCenterBean.isSuccess()) {
                    groups.clear();
                    // Shows the collected total; for example, 5 gives "共有5道收藏" (5 collected in
                    // total).
                    tv_number.setText("共有" +getDoQuestionCenterBean. getEntity().getCollect_data().getTotal_number() + "道收藏");
                    List<GetDoQuestionCenterBean.EntityBean.Collect_data.GetList> list = getDoQuestionCenterBean.getEntity().getCollect_data().getList();
                    for (int i = 0; i < list.size(); i++) {
                        groups.add(list.get(i));
                    }
                    // Type 2 makes every child row show the "收藏" label.
                    mAdapter = new DoShouCangAdapter(groups, getContext(), 2);
                    professionDoctor_recyclerview.setGroupIndicator(null);//去掉默认带的箭头
                    professionDoctor_recyclerview.setAdapter(mAdapter);
                    professionDoctor_recyclerview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), ZTShoucangActivity.class);
                            intent.putExtra("subjectId", subjectId);
                            // type 2 and the tapped child's section_id and question_source are
                            // passed to the next screen; returning true below consumes the tap.
                            intent.putExtra("type", 2);
                            intent.putExtra("section_id", groups.get(groupPosition).getChild().get(childPosition).getSection_id());
                            intent.putExtra("question_source", groups.get(groupPosition).getChild().get(childPosition).getQuestion_source());
                            startActivity(intent);
                            return true;
                        }
                    });
                }
            }
        }).post();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from the default EventBus as it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
