/*
 * Shows one subject's knack entries as an expandable list of groups and their children, and opens
 * a detail screen for a tapped child. The subject id and exam site id come from the intent of the
 * hosting ProfessionalDoctorActivity, which onAttach stores. initData posts both ids to the
 * server, and its callback refills the shared groups list and sets a new adapter and child-click
 * listener on the list. initData runs from initView and again on every onResume, so the list is
 * rebuilt from a fresh response each time the fragment returns to the foreground.
 */
package com.selvobex.hometiku.test_formula.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseFragment;
import com.selvobex.hometiku.test_formula.activity.PopProfessionRememberActivity;
import com.selvobex.hometiku.test_formula.activity.ProfessionalDoctorActivity;
import com.selvobex.hometiku.test_formula.adapter.RememberExpandListViewAdapter;
import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackChildBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ProfessionDoctorRememberFragment extends BaseFragment {

    private ExpandableListView professionDoctor_recyclerview;
    private RememberExpandListViewAdapter mAdapter;
    private View view;
    private String subjectId;
    /**
     * Backing list for the adapter, also read by the child-click listener. It is cleared and
     * refilled on each successful response.
     */
    private List<GetTestPointKnackChildBean.EntityBean.Learn_exam_site> groups = new ArrayList<>();
    private ProfessionalDoctorActivity professionalDoctorActivity;



    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.professiondoctornoremember_fragment, container, false);
        return view;
    }

    @Override
    public void initView() {
            professionDoctor_recyclerview = (ExpandableListView) view.findViewById(R.id.professionDoctor_recyclerview);
            //接收页面传来的科目id
            subjectId = professionalDoctorActivity.getIntent().getStringExtra("subjectId");
            initData();

    }


    @Override
    public void addOnClick() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept only when it is a ProfessionalDoctorActivity. Otherwise the field stays
        // null, and initView and initData read the intent through it.
        if (context instanceof ProfessionalDoctorActivity) {
            professionalDoctorActivity = (ProfessionalDoctorActivity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on each resume, so the groups are rebuilt from the server rather than kept
        // from the previous load.
        initData();
    }

    private void initData() {
        // The exam site id is read from the host intent on every call, while subjectId is cached
        // once by initView.
        String sid = professionalDoctorActivity.getIntent().getStringExtra("exam_site_id");
        RequestParams params = new RequestParams();
        params.put("new_subject_id",subjectId);
        params.put("exam_site_id",sid);
        HH.init(Address.GETTESTPOINTKNACKCHILD, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String data) {
                GetTestPointKnackChildBean getTestPointKnackChildBean = JSON.parseObject(data, GetTestPointKnackChildBean.class);
                if (getTestPointKnackChildBean.isSuccess()) {
                    // Clearing first keeps repeated loads from appending duplicate groups.
                    groups.clear();
                    List<GetTestPointKnackChildBean.EntityBean.Learn_exam_site> exam_site = getTestPointKnackChildBean.getEntity().getLearn_exam_site();
                    for (int i = 0; i < exam_site.size(); i++) {
                        groups.add(exam_site.get(i));
                    }
                    // A new adapter is built for every response over the same groups list.
                    mAdapter = new RememberExpandListViewAdapter(groups,getContext());
                    //设置Group前面图标消失
                    professionDoctor_recyclerview.setGroupIndicator(null);
                    professionDoctor_recyclerview.setAdapter(mAdapter);

                    //设置二级item点击事件
                    professionDoctor_recyclerview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(),PopProfessionRememberActivity.class);
                            intent.putExtra("subjectId",subjectId);
                            // i is the group position and i1 the child position. For example,
                            // tapping the third child of the second group sends that child's
                            // details id, and currentItem is sent as the string "2".
                            intent.putExtra("exam_site_id", groups.get(i).getChild().get(i1).getDetails_id());
                            intent.putExtra("currentItem",""+i1);
                            startActivity(intent);
                            // Returning true marks the child click as handled.
                            return true;
                        }
                    });
                }
            }
        }).post();
    }

}
