/*
 * Lists the mock exams of one subject and lets the user pick one. initView reads the type and
 * subjectId extras and picks the bar title from the type. It then calls initData, which posts a
 * request and, in its callback, builds a vertical list from the parsed entries. A tap in type 1
 * opens MockExamActivity directly and closes this screen. Any other type sends the chosen id back
 * to the caller under result code 20.
 */
package com.selvobex.hometiku.mockexam;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.hometiku.mockexam.adapter.MockListAdapter;
import com.selvobex.hometiku.mockexam.entity.MockExamListEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class MockListActivity extends BaseActivity {
    /**
     * 1 selects the analysis-course mode. Any other value, including the default 0 when the extra
     * is absent, gives the plain full listing.
     */
    int mType;
    String mSubjectId;
    RecyclerView mRlvMockList;

    @Override
    public void initView() {
        Intent intent = getIntent();
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 1) {
            setContentViewWhileBar(R.layout.activity_mock_list, "模考解析课");
        } else {
            setContentViewWhileBar(R.layout.activity_mock_list, "全部模考");
        }

        mSubjectId = intent.getStringExtra("subjectId");
        mRlvMockList = findViewById(R.id.rlv_mock_list);

        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        // Only the analysis mode adds a type filter; the plain listing sends just the subject id.
        if (mType == 1) {
            params.put("type", 2);//等于2表示显示有解析的
        }
        params.put("new_subject_id", mSubjectId);
        // The layout manager, adapter and click handler are all created inside the callback, so
        // the RecyclerView has no adapter until a response has been parsed.
        HH.init(Address.MOCKALIST, params)
                .call(new EntityHttpResponseHandler(this, true) {

                    @Override
                    public void callBack(String response) {
                        MockExamListEntity info = JSON.parseObject(response, MockExamListEntity.class);
                        ArrayList<MockExamListEntity.EntityBean.ListBean> list = info.getEntity().getList();

                        LinearLayoutManager manager = new LinearLayoutManager(MockListActivity.this);
                        MockListAdapter adapter = new MockListAdapter(MockListActivity.this, list);
                        mRlvMockList.setLayoutManager(manager);
                        mRlvMockList.setAdapter(adapter);
                        // The lambda captures the same list the adapter was built from, so
                        // position indexes exactly the entry that was tapped.
                        adapter.setOnClickListener(position -> {
                            if (mType == 1) {
                                Intent intent1 = new Intent(MockListActivity.this, MockExamActivity.class);
                                intent1.putExtra("mId", list.get(position).getId());
                                intent1.putExtra("subjectId", mSubjectId);
                                startActivity(intent1);
                                finish();
                            } else {
                                // Reuses the launching intent as the result, so its original
                                // extras travel back together with mId and subjectId.
                                Intent intent1 = getIntent();
                                intent1.putExtra("mId", list.get(position).getId());
                                intent1.putExtra("subjectId", mSubjectId);
                                setResult(20, intent1);
                                finish();
                            }
                        });
                    }

                }).post();
    }

    @Override
    public void addOnClick() {

    }
}
