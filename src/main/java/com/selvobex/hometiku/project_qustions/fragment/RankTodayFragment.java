/*
 * Loads today's practice ranking for a subject and shows it. The subject id comes from the host
 * RankListActivity's intent and is posted to the ranking address. The JSON reply is parsed into
 * TestEntity. On success, the user's done count, correct count and rank fill three text views, and
 * today_list feeds a RecyclerView. On failure, the server message is shown as a toast. onAttach
 * must have stored the host before initView reads its intent.
 */
package com.selvobex.hometiku.project_qustions.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseFragment;
import com.selvobex.hometiku.project_qustions.activity.RankListActivity;
import com.selvobex.hometiku.project_qustions.adapter.RankTodayAdapter;
import com.selvobex.hometiku.project_qustions.bean.TestEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class RankTodayFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private List<TestEntity.EntityBean.TodayListBean> list=new ArrayList<>();
    private TextView tv_allti,tv_rightti,tv_rank;
    private String new_subject_id;
    /**
     * Null unless the host is a RankListActivity; initView reads the subject id through it.
     */
    private RankListActivity rankListActivity;
    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.rank_today,container,false);
        return view;
    }

    /**
     * Assigned in getLayoutView and read by initView to find the child views.
     */
    private View view;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RankListActivity) {
            rankListActivity = (RankListActivity) context;
        }

    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tv_allti = (TextView) view.findViewById(R.id.tv_tiku_rank_donum);
        tv_rightti = (TextView) view.findViewById(R.id.tv_tiku_rank_rightnum);
        tv_rank = (TextView) view.findViewById(R.id.tv_tiku_rank_rank);
        // The request below sends this intent extra unchanged as new_subject_id.
        new_subject_id = rankListActivity.getIntent().getStringExtra("new_subject_id");
        initData();
    }

    private void initData() {
        RequestParams params=new RequestParams();
        params.put("new_subject_id",new_subject_id);
        // The callback runs only once the response arrives, so the views keep their layout values
        // until then.
        HH.init(Address.GETRANKINGLIST,params).call(new EntityHttpResponseHandler(){
            @Override
            public void callBack(String responseInfo) {
                TestEntity testEntity = JSON.parseObject(responseInfo, TestEntity.class);
                if(testEntity.isSuccess()){
                    TestEntity.EntityBean.TodayInfoBean today_info = testEntity.getEntity().getToday_info();
                    // Counts are shown with the "道" unit appended; the rank is shown as a bare
                    // number.
                    tv_allti.setText(today_info.getDo_number()+"道");
                    tv_rightti.setText(today_info.getCorrect_num()+"道");
                    tv_rank.setText(today_info.getRank()+"");

                  List<TestEntity.EntityBean.TodayListBean> today_list = testEntity.getEntity().getToday_list();
                  // list is a field. Each successful response replaces whatever entries it
                  // already holds.
                  list.clear();
                  for(int i=0;i<today_list.size();i++){
                      list.add(today_list.get(i));
                  }

                    // Each successful response builds a new adapter and layout manager over the
                    // refreshed list.
                    RankTodayAdapter rankTodayAdapter=new RankTodayAdapter(list,getContext());
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setAdapter(rankTodayAdapter);
                }else {
                    // The server's message is shown as a toast; the list and summary views stay
                    // unchanged.
                    ToastUtil.show(getContext(),testEntity.getMessage(),2);
                }
            }
        }).post();
    }

    @Override
    public void addOnClick() {

    }
}
