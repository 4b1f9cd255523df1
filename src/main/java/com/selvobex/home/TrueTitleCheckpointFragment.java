/*
 * Shows a subject's real-question checkpoints in a RecyclerView together with the user's progress
 * rate and two counts. initView builds the adapter around the shared checkpoint_info list and
 * stores the arguments; every onResume reads "id" from them and calls initData, which empties the
 * list and fetches it again. Tapping a checkpoint opens CourseListActivity with the value the
 * adapter passes as real_id, and tapping lin_data opens TopicRecordActivity. Both taps need a
 * successful login check and ignore fast repeated clicks.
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
import com.selvobex.adapter.TrueTitleCheckpointAdapter;
import com.selvobex.application.BaseFragment;
import com.selvobex.entity.TrueTitleBean;
import com.selvobex.hometiku.truetopiccheckpoint.CourseListActivity;
import com.selvobex.hometiku.truetopiccheckpoint.TopicRecordActivity;
import com.selvobex.hometiku.truetopiccheckpoint.clicklistener.OnClickListener;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.LoginUtils;
import com.selvobex.utils.Utils;
import com.selvobex.view.CircleProgressA;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TrueTitleCheckpointFragment extends BaseFragment{

    private RecyclerView recyclerView;
    private TrueTitleCheckpointAdapter adapter;
    /**
     * Same list instance as the adapter's; initData clears it and refills it from the response.
     */
    private List<TrueTitleBean.EntityBean.CheckpointInfoBean> checkpoint_info;
    /**
     * onResume reads "id" from this, so it relies on initView having stored it first.
     */
    private Bundle bundle;
    private String subjectId;
    private View view;
    private LinearLayout lin_data;
    private CircleProgressA circleProgress_doQuestionCorrectNum;
    private TextView number,sunshinenumber,topic_end_report_tv_percentage;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          view = inflater.inflate(R.layout.truetitlecheckpoint,container,false);
        return view;
    }

    @Override
    public void initView() {
        checkpoint_info = new ArrayList<>();
        lin_data=view.findViewById(R.id.lin_data);
        recyclerView = view.findViewById(R.id.recyclerView);
        number=view.findViewById(R.id.number);
        sunshinenumber=view.findViewById(R.id.sunshinenumber);
        circleProgress_doQuestionCorrectNum=view.findViewById(R.id.circleProgress_doQuestionCorrectNum);
        topic_end_report_tv_percentage=view.findViewById(R.id.topic_end_report_tv_percentage);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new TrueTitleCheckpointAdapter(checkpoint_info);
        recyclerView.setAdapter(adapter);
        bundle = getArguments();
    }



    /**
     * Reloading on every resume refreshes the progress and counts after returning from the screens
     * opened here.
     */
    @Override
    public void onResume() {
        super.onResume();
        subjectId=bundle.getString("id");
        initData();
    }


    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(TrueTitleCheckpointFragment.this,lin_data);
       adapter.setOnClickListener(new OnClickListener() {
           @Override
           public void OnClick(int i) {
               if(LoginUtils.showLoginDialogToLogin(getActivity(),"")){
                   // The double-click guard runs after the login check, so a fast second tap is
                   // dropped before a second CourseListActivity starts.
                   if (Utils.isFastDoubleClick()) {
                       return;
                   }
                   Intent intent = new Intent(getActivity(), CourseListActivity.class);
                   intent.putExtra("subjectId", subjectId);
                   // real_id is the int the adapter passes to OnClick, sent with the subject id.
                   intent.putExtra("real_id", i);
                   startActivity(intent);
               }
           }
       });

    }

    private void initData() {
        // Clearing and notifying first removes old rows at once and leaves the list empty for the
        // response.
        checkpoint_info.clear();
        adapter.notifyDataSetChanged();
        RequestParams params = new RequestParams();
        params.put("new_subject_id",subjectId);
        HH.init(Address.GETINDEXREALQUESTIONCHECKPOINT, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String responseBody) {
                TrueTitleBean trueTitleBean = JSON.parseObject(responseBody, TrueTitleBean.class);
                if (trueTitleBean.isSuccess()) {
                    // Rows are added only to an empty list, so if two resumes put two requests in
                    // flight, the second reply updates the numbers without duplicating rows.
                    if(checkpoint_info.size()==0){
                        checkpoint_info.addAll(trueTitleBean.getEntity().getCheckpoint_info());
                    }
                    int progress_rate = trueTitleBean.getEntity().getProgress_rate();
                    int already_checkpoint_number = trueTitleBean.getEntity().getAlready_checkpoint_number();
                    int already_level_number = trueTitleBean.getEntity().getAlready_level_number();
                    // progress_rate goes straight to the circle; the counts get unit suffixes,
                    // e.g. 5 shows "5个" and 3 shows "3颗".
                    circleProgress_doQuestionCorrectNum.setValue(progress_rate);
                    number.setText(already_checkpoint_number+"个");
                    sunshinenumber.setText(already_level_number+"颗");
                    adapter.notifyDataSetChanged();
                }
            }
        }).post();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Same login and double-click rules as checkpoint taps, but this opens the record
            // screen with just the subject id.
            case R.id.lin_data:
                if(LoginUtils.showLoginDialogToLogin(getActivity(),"")){
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), TopicRecordActivity.class);
                    intent.putExtra("subjectId",subjectId);
                    startActivity(intent);
                }
                break;

        }
    }
}
