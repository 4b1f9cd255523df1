/*
 * Shows the not-yet-learned knowledge points of one subject and exam site as an expandable group
 * list and fetches them again on every resume. onAttach stores the host ProfessionalDoctorActivity
 * and its subjectId. initData runs from initView and from onResume; it posts subjectId and
 * exam_site_id to GETTESTPOINTKNACKCHILD and shows not_learn_exam_site through a new
 * NoRememberExpandListViewAdapter. Tapping a child opens ProfessionNoRememberActivity for that
 * item.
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
import com.selvobex.hometiku.test_formula.activity.ProfessionNoRememberActivity;
import com.selvobex.hometiku.test_formula.activity.ProfessionalDoctorActivity;
import com.selvobex.hometiku.test_formula.adapter.NoRememberExpandListViewAdapter;
import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackChildBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ProfessionDoctorNoRememberFragment extends BaseFragment {
    String subjectId;
    List<GetTestPointKnackChildBean.EntityBean.Not_learn_exam_site> groups = new ArrayList<>();
    NoRememberExpandListViewAdapter mAdapter;
    ExpandableListView professionDoctor_recyclerview;
    private View view;
    private ProfessionalDoctorActivity professionalDoctorActivity;



    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.professiondoctornoremember_fragment, parent, false);
        return view;
    }


    @Override
    public void initView() {
        professionDoctor_recyclerview = (ExpandableListView) view.findViewById(R.id.professionDoctor_recyclerview);
        initData();
    }


    @Override
    public void addOnClick() {

    }
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProfessionalDoctorActivity) {
            professionalDoctorActivity = (ProfessionalDoctorActivity) context;
            // subjectId is read once at attach time, unlike exam_site_id, which initData reads
            // from the intent on each call.
            subjectId = professionalDoctorActivity.getIntent().getStringExtra("subjectId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When initView and onResume both run, two requests are in flight. Each callback clears
        // groups before copying, so whichever response arrives last replaces the rows instead of
        // doubling them.
        initData();
    }

    private void initData() {


        // Depends on professionalDoctorActivity having been set in onAttach.
        String exam_site_id = professionalDoctorActivity.getIntent().getStringExtra("exam_site_id");
        // 所有知识点
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("exam_site_id", exam_site_id);
        HH.init(Address.GETTESTPOINTKNACKCHILD, params).call(new EntityHttpResponseHandler(getContext()) {
            @Override
            public void callBack(String result) {
                GetTestPointKnackChildBean testPointKnackChildBean = JSON.parseObject(result, GetTestPointKnackChildBean.class);
                if (testPointKnackChildBean.isSuccess()) {
                    // Clearing inside the callback rather than before the post keeps the old rows
                    // until a successful response replaces them.
                    groups.clear();
                    List<GetTestPointKnackChildBean.EntityBean.Not_learn_exam_site> all_exam_site = testPointKnackChildBean.getEntity().getNot_learn_exam_site();
                    for (int i = 0; i < all_exam_site.size(); i++) {
                        groups.add(all_exam_site.get(i));
                    }
                    mAdapter = new NoRememberExpandListViewAdapter(groups, getContext());
                    professionDoctor_recyclerview.setGroupIndicator(null);
                    professionDoctor_recyclerview.setAdapter(mAdapter);
                    // Sends the same extras as the all-points list: details_id as exam_site_id and
                    // the child index as a String, for example "0" for a group's first child.
                    professionDoctor_recyclerview.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ProfessionNoRememberActivity.class);
                        intent.putExtra("subjectId", subjectId);
                        intent.putExtra("exam_site_id", groups.get(groupPosition).getChild().get(childPosition).getDetails_id());
                        intent.putExtra("currentItem", childPosition + "");
                        startActivity(intent);
                        return true;
                    });
                }
            }

            // Failure is only passed to the base handler, leaving the current rows in place.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
            }
        }).post();
    }



}
