/*
 * Lists the user's past checkpoint practice records for one subject and lets them open a record's
 * analysis or jump to a checkpoint course list. The subject id is read once when the layout is
 * first inflated, and views are bound in initView. On every onResume the list is cleared and
 * fetched again, so returning to the screen shows fresh data. The callback stores the parsed
 * response in a field that the image_cg click handler later reads for the checkpoint id, so that
 * button only finds an id after a successful fetch.
 */
package com.selvobex.hometiku.truetopiccheckpoint.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseFragment;
import com.selvobex.hometiku.fast_practice.AnalysisPageA;
import com.selvobex.hometiku.truetopiccheckpoint.CourseListActivity;
import com.selvobex.hometiku.truetopiccheckpoint.TopicRecordActivity;
import com.selvobex.hometiku.truetopiccheckpoint.adapter.TopicRecordAdapter;
import com.selvobex.hometiku.truetopiccheckpoint.entity.TopicRecordEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.LoginUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TopicRecordFragment extends BaseFragment {
    private View mRootView;
    private Bundle mArguments;
    RecyclerView mRlvTopicRecordList;
    /**
     * Host activity, assigned only when attached to a TopicRecordActivity and otherwise null. It
     * is passed as the context to the layout manager and adapter.
     */
    TopicRecordActivity mActivity;
    String mSubjectId;
    LinearLayout lin_null;
    private ImageView image_cg;
    /**
     * Last parsed response, kept so the addOnClick handler can read one_real_id from it.
     */
    TopicRecordEntity entity;
    TextView mUpdate_time;
    /**
     * Backing list shared with the adapter, created in initView and emptied in onResume before
     * each reload.
     */
    List<TopicRecordEntity.EntityBean.ListBean> list;
    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read only on first inflation, so the cached root keeps the subject id from
        // that first call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_topic_record, container, false);
            mArguments=getArguments();
            mSubjectId = mArguments.getString("subjectId");
        }
        return mRootView;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TopicRecordActivity) {
            mActivity = (TopicRecordActivity) getActivity();
        }
    }
    @Override
    public void initView() {
        list = new ArrayList<>();
        mRlvTopicRecordList = mRootView.findViewById(R.id.rlv_topic_record_list);
        lin_null = mRootView.findViewById(R.id.lin_null);
        image_cg = mRootView.findViewById(R.id.image_cg);
        mUpdate_time = mRootView.findViewById(R.id.update_time);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing and notifying first drops the previous rows, so a reload never shows them
        // twice. The callback then appends the fresh records to this same list.
        list.clear();
        if (mRlvTopicRecordList.getAdapter() != null) {
            mRlvTopicRecordList.getAdapter().notifyDataSetChanged();
        }
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", mSubjectId);
        HH.init(Address.BREAKTHROUGH_RECOD, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String response) {
                entity = JSON.parseObject(response,TopicRecordEntity.class);
                if (entity.isSuccess()){
                    // A successful response with an empty list and an unsuccessful response both
                    // end in the empty placeholder. Each non-empty load installs a new layout
                    // manager and adapter.
                    if (entity.getEntity().getList().size()!=0) {
                        mRlvTopicRecordList.setVisibility(View.VISIBLE);
                        mUpdate_time.setVisibility(View.VISIBLE);
                        lin_null.setVisibility(View.GONE);
                        list.addAll(entity.getEntity().getList());
                        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                        mRlvTopicRecordList.setLayoutManager(manager);
                        TopicRecordAdapter adapter = new TopicRecordAdapter(mActivity, list);
                        mRlvTopicRecordList.setAdapter(adapter);

                        // The listener gets the clicked position and indexes the shared list.
                        // practice_record_id arrives as a string and goes through Integer.valueOf,
                        // which throws on non-numeric text. type 2 is passed through to
                        // AnalysisPageA.
                        adapter.setOnClickListener(i -> {
                            TopicRecordEntity.EntityBean.ListBean listBean = list.get(i);
                            Intent intent = new Intent(getActivity(), AnalysisPageA.class);
                            intent.putExtra("subjectId", mSubjectId);
                            intent.putExtra("practice_record_id", Integer.valueOf(listBean.getPractice_record_id()));
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        });
                    }else{
                        // Only the list is hidden here, and the update-time label keeps whatever
                        // visibility it had before.
                        mRlvTopicRecordList.setVisibility(View.GONE);
                        lin_null.setVisibility(View.VISIBLE);
                    }

                }else{
                    mRlvTopicRecordList.setVisibility(View.GONE);
                    lin_null.setVisibility(View.VISIBLE);
                }


            }
        }).post();
    }

    @Override
    public void addOnClick() {
        image_cg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing runs unless the login helper returns true. The double-click guard then
                // drops rapid repeated taps.
                if (LoginUtils.showLoginDialogToLogin(getActivity(),"")) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    // the record may not have loaded yet
                    String one_real_id = entity != null && entity.getEntity() != null ? entity.getEntity().getOne_real_id() : null;
                    // A null or empty checkpoint id shows a toast instead of opening the course
                    // list. A non-empty one must parse as an integer for the real_id extra.
                    if (one_real_id!=null&&!one_real_id.equals("")){
                        Intent intent=new Intent(getActivity(), CourseListActivity.class);
                        intent.putExtra("subjectId",mSubjectId);
                        intent.putExtra("real_id",Integer.valueOf(one_real_id));
                        startActivity(intent);
                    }else{
                        ToastUtil.show(getActivity(), "暂无关卡数据", 2);
                    }
                }
            }
        });
    }
}
