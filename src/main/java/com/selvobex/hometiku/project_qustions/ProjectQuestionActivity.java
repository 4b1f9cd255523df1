/*
 * Shows the question-plan intro for one subject. It takes subjectId and type from the launching
 * intent and fetches the plan from the same endpoint the newbie task uses. It fills in the
 * participant and join counts. The start button passes both extras on to the path setup screen and
 * closes this one.
 */
package com.selvobex.hometiku.project_qustions;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.hometiku.project_qustions.activity.SetUpAPathActivity;
import com.selvobex.hometiku.project_qustions.bean.GetBrushQuestionPlanBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.Utils;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

public class ProjectQuestionActivity extends BaseActivity {
    private TextView tv_start, tv_canjia, tv_jiaru;
    private String subjectId;
    private int mType;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_project_question, "刷题计划");
        tv_start = findViewById(R.id.tv_start);
        tv_canjia = findViewById(R.id.tv_canjia);
        tv_jiaru = findViewById(R.id.tv_jiaru);
        subjectId = getIntent().getStringExtra("subjectId");
        // Defaults to 0 when the extra is absent, as when NewbieTaskFragment opens this screen
        // with only subjectId.
        mType = getIntent().getIntExtra("type", 0);
        // Runs after the views are bound because the callback writes into tv_canjia and tv_jiaru.
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        HH.init(Address.GETBRUSHQUESTIONPLAN, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String model) {
                GetBrushQuestionPlanBean bean = JSON.parseObject(model, GetBrushQuestionPlanBean.class);
                // On failure the counts keep their layout values and no message is shown.
                if (bean.isSuccess()) {
                    // Joining with a string literal passes text to setText rather than a number.
                    tv_canjia.setText(bean.getEntity().getParticipate_number() + "");
                    tv_jiaru.setText(bean.getEntity().getJoin_number() + "");
                }
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        tv_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Lets the base activity handle its own clicks before this screen's button is checked.
        super.onClick(v);
        if (v.getId() == R.id.tv_start) {
            if (Utils.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(ProjectQuestionActivity.this, SetUpAPathActivity.class);
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("type", mType);
            startActivity(intent);
            // Closes this screen so going back from the setup screen skips it.
            finish();
        }
    }
}
