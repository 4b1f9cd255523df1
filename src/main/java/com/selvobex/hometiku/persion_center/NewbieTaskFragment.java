/*
 * Turns a tap on the path text into a server check of the study plan for the subject passed in the
 * fragment arguments, then opens one of two screens based on the returned status. initView reads
 * the subject id and addOnClick wires the tap, both working off the view kept by getLayoutView, so
 * that view must already exist. The network callback rechecks the context before it starts any
 * screen.
 */
package com.selvobex.hometiku.persion_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseFragment;
import com.selvobex.hometiku.project_qustions.ProjectQuestionActivity;
import com.selvobex.hometiku.project_qustions.activity.ProjectPathActivity;
import com.selvobex.hometiku.project_qustions.bean.GetBrushQuestionPlanBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

public class NewbieTaskFragment extends BaseFragment {
    /**
     * Set only when the host context is an EnragoldActivity; otherwise it stays null.
     */
    private EnragoldActivity enragoldActivity;
    private View inflate;
    private TextView tv_path;
    private String mSubjectId;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.layout_newbietaskfragment, container, false);
        return inflate;
    }

    @Override
    public void initView() {
        // getArguments() returns null when no arguments were set, so this line throws unless the
        // creator supplied a bundle.
        mSubjectId = getArguments().getString("subjectId");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EnragoldActivity) {
            enragoldActivity = (EnragoldActivity) context;
        }
    }

    @Override
    public void addOnClick() {
        // Uses the view stored by getLayoutView, so it fails if that has not run yet.
        tv_path = inflate.findViewById(R.id.tv_path);
        tv_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so a single tap sends one request and opens one screen.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                initPathData();
            }
        });
    }

    //判断个人路径
    private void initPathData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", mSubjectId);
        HH.init(Address.GETBRUSHQUESTIONPLAN, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String model) {
                // The reply can arrive after the fragment has detached; without a context the
                // intent and toast below cannot be built.
                if (getContext() == null) {
                    return;
                }
                GetBrushQuestionPlanBean bean = JSON.parseObject(model, GetBrushQuestionPlanBean.class);
                if (bean.isSuccess()) {
                    Intent intent = new Intent();
                    // Status 1 opens the path screen, and any other status opens the plan intro
                    // screen; both get the same subjectId.
                    if (bean.getEntity().getStatus() == 1) {
                        intent.setClass(getContext(), ProjectPathActivity.class);
                        intent.putExtra("subjectId", mSubjectId);
                        startActivity(intent);
                    } else {
                        intent.setClass(getContext(), ProjectQuestionActivity.class);
                        intent.putExtra("subjectId", mSubjectId);
                        startActivity(intent);
                    }
                } else {
                    // Shows the server's message when the request reports failure.
                    ToastUtil.show(getContext(), bean.getMessage(), 2);
                }
            }
        }).post();
    }
}
