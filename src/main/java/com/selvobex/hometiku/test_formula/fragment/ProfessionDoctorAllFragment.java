/*
 * Shows every knowledge point of one subject and exam site as an expandable group list. initView
 * uses the view from getLayoutView and the host set in onAttach, reads subjectId from the host
 * ProfessionalDoctorActivity's intent and calls initData. initData posts subjectId and
 * exam_site_id to GETTESTPOINTKNACKCHILD, copies the all_exam_site groups into groups and attaches
 * a new AllExpandListViewAdapter. Tapping a child opens ProfessionAllActivity for that child.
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
import com.selvobex.hometiku.test_formula.activity.ProfessionAllActivity;
import com.selvobex.hometiku.test_formula.activity.ProfessionalDoctorActivity;
import com.selvobex.hometiku.test_formula.adapter.AllExpandListViewAdapter;
import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackChildBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ProfessionDoctorAllFragment extends BaseFragment {
    private String subjectId;
    private List<GetTestPointKnackChildBean.EntityBean.All_exam_site> groups = new ArrayList<>();
    private AllExpandListViewAdapter mAdapter;
    private ExpandableListView professionDoctor_recyclerview;
    private View view;
    /**
     * Set in onAttach only when the host is ProfessionalDoctorActivity; initView and initData read
     * its intent.
     */
    private ProfessionalDoctorActivity professionalDoctorActivity;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.professiondoctornoremember_fragment, parent, false);
        return view;
    }


    @Override
    public void initView() {
        // view is assigned in getLayoutView, which must run before this lookup.
        professionDoctor_recyclerview = (ExpandableListView) view.findViewById(R.id.professionDoctor_recyclerview);
        subjectId = professionalDoctorActivity.getIntent().getStringExtra("subjectId");
       initData();
    }


    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProfessionalDoctorActivity) {
            professionalDoctorActivity = (ProfessionalDoctorActivity) context;
        }
    }




    @Override
    public void addOnClick() {

    }

    private void initData() {
         // exam_site_id is read from the host intent on each call instead of being kept in a
         // field.
         String exam_site_id = professionalDoctorActivity.getIntent().getStringExtra("exam_site_id");
        // 所有知识点
      RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("exam_site_id", exam_site_id);
        // The handler gets the context here; callBack parses the result with fastjson and does
        // nothing when isSuccess is false.
        HH.init(Address.GETTESTPOINTKNACKCHILD, params).call( new EntityHttpResponseHandler(getContext()) {
            @Override
            public void callBack(String result) {
                GetTestPointKnackChildBean testPointKnackChildBean = JSON.parseObject(result, GetTestPointKnackChildBean.class);
                if (testPointKnackChildBean.isSuccess()) {
                    List<GetTestPointKnackChildBean.EntityBean.All_exam_site> all_exam_site = testPointKnackChildBean.getEntity().getAll_exam_site();
                    // groups is cleared before the results are added. initData
                    // runs once per initView call.
                    groups.clear();
                    for (int i = 0; i < all_exam_site.size(); i++) {
                        groups.add(all_exam_site.get(i));
                    }

                    // Each successful response builds and sets a new adapter over groups instead
                    // of notifying an existing one.
                    mAdapter = new AllExpandListViewAdapter(groups,getContext());
                    // Passing null removes the default expand arrow from the groups.
                    professionDoctor_recyclerview.setGroupIndicator(null);
                    professionDoctor_recyclerview.setAdapter(mAdapter);
                    professionDoctor_recyclerview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v,
                                                    int groupPosition, int childPosition, long id) {
                            // The child's details_id is sent as exam_site_id and its index as a
                            // String currentItem. For example, the fourth child of the second
                            // group sends the details_id of groups[1].child[3] and "3".
                            Intent intent = new Intent();
                            intent.setClass(getContext(), ProfessionAllActivity.class);
                            intent.putExtra("subjectId", subjectId);
                            intent.putExtra("exam_site_id",groups.get(groupPosition).getChild().get(childPosition).getDetails_id());
                            intent.putExtra("currentItem",childPosition+"");
                            startActivity(intent);
                            return true;
                        }
                    });
                }
            }

            // Failure is only passed to the base handler; groups and the adapter keep whatever the
            // last successful response set.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
            }
        }).post();

    }
}
