/*
 * Shows the weekly ranking using the same request as the daily ranking fragment. It posts the host
 * RankListActivity's new_subject_id to the ranking address and parses the reply into TestEntity.
 * On success it reads the week summary and week list instead of today's. It reuses the rank_today
 * layout and its view ids, so the screen matches the daily one. initView depends on onAttach
 * having stored the host, and on getLayoutView having set view.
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
import com.selvobex.hometiku.project_qustions.adapter.RankWeekAdapter;
import com.selvobex.hometiku.project_qustions.bean.TestEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class RankWeekFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private List<TestEntity.EntityBean.WeekListBean> list=new ArrayList<>();
    private TextView tv_allti,tv_rightti,tv_rank;
    private String new_subject_id;
    /**
     * Null unless the host is a RankListActivity; initView dereferences it to read the intent
     * extra.
     */
    private RankListActivity rankListActivity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RankListActivity) {
            rankListActivity = (RankListActivity) context;
        }
    }


    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as the daily page, so the view ids looked up below match.
        view=inflater.inflate(R.layout.rank_today,container,false);
        return view;
    }

    /**
     * Set by getLayoutView; initView reads it, so the inflate must come first.
     */
    private View view;
    @Override
    public void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tv_allti = (TextView) view.findViewById(R.id.tv_tiku_rank_donum);
        tv_rightti = (TextView) view.findViewById(R.id.tv_tiku_rank_rightnum);
        tv_rank = (TextView) view.findViewById(R.id.tv_tiku_rank_rank);
        // Same intent extra as the daily page, so both tabs rank the same subject.
        new_subject_id = rankListActivity.getIntent().getStringExtra("new_subject_id");
        initData();
    }

    private void initData() {
        RequestParams params=new RequestParams();
        params.put("new_subject_id",new_subject_id);
        // Asynchronous: the handler fills the views only after the server replies.
        HH.init(Address.GETRANKINGLIST,params).call(new EntityHttpResponseHandler(){
            @Override
            public void callBack(String responseInfo) {
                TestEntity testEntity = JSON.parseObject(responseInfo, TestEntity.class);
                if(testEntity.isSuccess()){
                    // The week summary fills the same three views that the daily page uses.
                    TestEntity.EntityBean.WeekInfoBean today_info = testEntity.getEntity().getWeek_info();
                    // Done and correct counts get the "道" unit; the rank is shown as a bare
                    // number.
                    tv_allti.setText(today_info.getDo_number()+"道");
                    tv_rightti.setText(today_info.getCorrect_num()+"道");
                    tv_rank.setText(today_info.getRank()+"");
                    List<TestEntity.EntityBean.WeekListBean> today_list = testEntity.getEntity().getWeek_list();
                    // list is cleared first, so each successful response replaces the week entries
                    // already held.
                    list.clear();
                    for(int i=0;i<today_list.size();i++){
                        list.add(today_list.get(i));
                    }
                    // A fresh RankWeekAdapter and layout manager are attached on every successful
                    // reply.
                    RankWeekAdapter rankTodayAdapter=new RankWeekAdapter(list,getContext());
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setAdapter(rankTodayAdapter);
                }else {
                    // The server message is shown as a toast and the list keeps whatever it held
                    // before.
                    ToastUtil.show(getContext(),testEntity.getMessage(),2);
                }
            }
        }).post();
    }
    @Override
    public void addOnClick() {

    }
}
