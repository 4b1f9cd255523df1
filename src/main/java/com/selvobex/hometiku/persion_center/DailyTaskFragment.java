/*
 * Shows a task page whose path button asks the server for the question plan of one subject, then
 * opens one of two screens. initView reads the subject id from the fragment arguments, and
 * addOnClick wires the button to initPathData. initPathData posts the id, and the reply's status
 * picks the screen. onAttach keeps the host activity when it is an EnragoldActivity.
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

public class DailyTaskFragment  extends BaseFragment {
    /**
     * Set only when the host is an EnragoldActivity; under any other host it stays null.
     */
    private EnragoldActivity enragoldActivity;
    /**
     * Root view returned by getLayoutView; addOnClick looks up tv_path inside it, so the layout
     * must be inflated before that call.
     */
    private View inflate;
    private TextView tv_path;
    private String mSubjectId;
    @Override
    public View getLayoutView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        inflate = layoutInflater.inflate(R.layout.layout_dailytaskfragment, viewGroup, false);
        return inflate;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        // getArguments() returns null when no bundle was set, so the fragment must be given its
        // arguments before it starts. EnragoldActivity gives every tab the same bundle carrying
        // "subjectId".
        mSubjectId = arguments.getString("subjectId");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EnragoldActivity){
            enragoldActivity= (EnragoldActivity) context;
        }
    }

    @Override
    public void addOnClick() {
        // Looked up in the fragment's own inflated view, not the activity's, because the button
        // belongs to this layout.
        tv_path=inflate.findViewById(R.id.tv_path);
        tv_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                }else {
                    initPathData();
                }
            }
        });
    }

    private void initPathData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("new_subject_id", mSubjectId);
        EntityHttpResponseHandler resultEntityHttpResponseHandler = new EntityHttpResponseHandler() {
            @Override
            public void callBack(String responseData) {
                // The reply can arrive after the fragment has detached. With no context there is
                // nothing to start or toast, so the reply is dropped.
                if (getContext() == null) {
                    return;
                }
                GetBrushQuestionPlanBean getBrushQuestionPlanBean = JSON.parseObject(responseData, GetBrushQuestionPlanBean.class);
                if (getBrushQuestionPlanBean.isSuccess()){
                    Intent intent = new Intent();
                    // Status 1 opens ProjectPathActivity and any other status opens
                    // ProjectQuestionActivity. Both screens get the same subjectId extra.
                    if (getBrushQuestionPlanBean.getEntity().getStatus()==1){
                        intent.setClass(getContext(),ProjectPathActivity.class);
                        intent.putExtra("subjectId",mSubjectId);
                        startActivity(intent);
                    }else {
                        intent.setClass(getContext(),ProjectQuestionActivity.class);
                        intent.putExtra("subjectId",mSubjectId);
                        startActivity(intent);
                    }

                }else {
                    ToastUtil.show(getContext(),getBrushQuestionPlanBean.getMessage(), 2);
                }
            }
        };
        // The subject id is sent as "new_subject_id" in a POST to GETBRUSHQUESTIONPLAN, and the
        // handler above runs when the reply arrives.
        HH.init(Address.GETBRUSHQUESTIONPLAN, requestParams).call(resultEntityHttpResponseHandler).post();
    }
}
