/*
 * Lists the exam points the user has saved for a subject in an expandable list grouped by exam
 * site. initData posts the subject id, refills groups from the response and installs a new adapter
 * and child click handler. A child tap opens ShoucangDetailsActivity with only the subject id.
 * initData runs from both initView and onResume, so on first start the request is sent twice.
 */
package com.selvobex.hometiku.test_formula.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.hometiku.test_formula.adapter.ShoucangExpandListViewAdapter;
import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackCollectBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ShoucangActivity extends BaseActivity {

    private ShoucangExpandListViewAdapter mAdapter;
    private ExpandableListView professionDoctor_recyclerview;
    /**
     * Reused for every load; it is cleared just before each refill, so it holds only the groups
     * from the latest successful response.
     */
    private List<GetTestPointKnackCollectBean.EntityBean.Exam_siteBean> groups = new ArrayList<>();
    private String subjectId;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_shoucang, "收藏");

        professionDoctor_recyclerview = findViewById(R.id.professionDoctor_recyclerview);
        subjectId = getIntent().getStringExtra("subjectId");

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetches again on each return, so points removed on the details screen drop out of the
        // list.
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        HH.init(Address.GETTESTPOINTKNACKCOLLECT, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String json) {
                GetTestPointKnackCollectBean bean = JSON.parseObject(json, GetTestPointKnackCollectBean.class);
                if (bean.isSuccess()) {
                    // Without this clear, each resume would append the groups again.
                    groups.clear();
                    List<GetTestPointKnackCollectBean.EntityBean.Exam_siteBean> list = bean.getEntity().getExam_site();
                    for (int i=0;i<list.size();i++){
                        groups.add(list.get(i));
                    }
                    mAdapter = new ShoucangExpandListViewAdapter(groups, ShoucangActivity.this);
                    // Null removes the default expand arrow from each group row.
                    professionDoctor_recyclerview.setGroupIndicator(null);
                    professionDoctor_recyclerview.setAdapter(mAdapter);
                    professionDoctor_recyclerview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                            Intent intent = new Intent();
                            intent.setClass(ShoucangActivity.this,ShoucangDetailsActivity.class);
                            intent.putExtra("subjectId",subjectId);
                            startActivity(intent);
                            return true;
                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorString, Throwable e) {
                super.onFailure(statusCode, headers, errorString, e);

            }
        }).post();
    }

    /**
     * Nothing to register here; list taps are handled by the child click listener set in initData.
     */
    @Override
    public void addOnClick() {

    }
}
