/*
 * Lists the test points of a subject whose id arrives as a sticky EventBus MessageEvent. The
 * fragment registers in initView and unregisters in onDestroy. Each delivered event sets subjectId
 * and posts it to the server. A successful response refills the shared list and sets a new
 * vertical adapter, while a failure shows the server's message as a toast. Tapping any row opens
 * ProfessionalDoctorActivity.
 */
package com.selvobex.hometiku.test_formula.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseFragment;
import com.selvobex.hometiku.test_formula.activity.ProfessionalDoctorActivity;
import com.selvobex.hometiku.test_formula.adapter.TestFormulaRecycAdapter;
import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackBean;
import com.selvobex.hometiku.test_formula.bean.MessageEvent;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RememberFragment extends BaseFragment {

    private RecyclerView tf_recyclerview;
    private View view;
    private String subjectId;
    private List<GetTestPointKnackBean.EntityBean.Exam_Site> list = new ArrayList<>();


    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.remember_fragment, container, false);
        return view;
    }

    @Override
    public void initView() {
        tf_recyclerview = (RecyclerView) view.findViewById(R.id.tf_recyclerview);
        // Registering happens after the RecyclerView is found. A sticky event already posted is
        // delivered during registration, which starts initData, and its callback writes to
        // tf_recyclerview.
        EventBus.getDefault().register(this);
    }


    /***
     * 接收  subjectId
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent event) {
        subjectId = event.getMessage();
        initData();
    }


    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id",subjectId);
        HH.init(Address.GETTESTPOINKNACK, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String data) {
                GetTestPointKnackBean getTestPointKnackBean = JSON.parseObject(data, GetTestPointKnackBean.class);
                if (getTestPointKnackBean.isSuccess()) {
                    // Clearing before copying keeps a second event from appending duplicate rows.
                    list.clear();
                    List<GetTestPointKnackBean.EntityBean.Exam_Site> exam_site = getTestPointKnackBean.getEntity().getExam_site();
                    for (int i = 0; i < exam_site.size(); i++) {
                        list.add(exam_site.get(i));
                    }
                    TestFormulaRecycAdapter testFormulaRecycAdapter = new TestFormulaRecycAdapter(getContext(),list);
                    // Layout manager and adapter are replaced on each successful load.
                    tf_recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false));
                    tf_recyclerview.setAdapter(testFormulaRecycAdapter);
                    testFormulaRecycAdapter.setOnItemClick(new TestFormulaRecycAdapter.OnItemClick() {
                        @Override
                        public void onItemClick(int position) {
                            // The click position is ignored, and the intent carries no extras.
                            Intent intent = new Intent(getActivity(), ProfessionalDoctorActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    // On failure the previous list and adapter stay as they were.
                    ToastUtil.show(getContext(), getTestPointKnackBean.getMessage(), 2);
                }
            }
        }).post();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void addOnClick() {

    }
}
