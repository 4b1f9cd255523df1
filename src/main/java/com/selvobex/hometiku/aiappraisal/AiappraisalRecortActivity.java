/*
 * Shows the result of one AI assessment. initData posts the record id from the launching intent to
 * the report address, and fastjson turns the reply into a ReportEntity. The callback then fills
 * the result and analysis texts, the per-section list, the accuracy ring, the finished-section
 * count and the label and state of the next-level button. The accuracy from that reply is kept in
 * mAccuracy, which onClick reads later, so the next-level button acts on 0 until the reply has
 * been handled. Restart opens practice, the analysis button opens the paper analysis, and both
 * then finish this page; the return and next-level buttons only finish, after the next-level one
 * saves the position in some cases.
 */
package com.selvobex.hometiku.aiappraisal;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.hometiku.aiappraisal.adapter.AiReportAdapter;
import com.selvobex.hometiku.aiappraisal.entity.ReportEntity;
import com.selvobex.hometiku.fast_practice.ErrorAnalysisPageA;
import com.selvobex.hometiku.fast_practice.FastPractice;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.view.CircleProgress;
import com.selvobex.view.NoRecyclerView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 报告页面
 */
public class AiappraisalRecortActivity extends BaseActivity {

    private TextView mImgMockreportReturn;
    private CircleProgress mCircleProgress;
    private TextView mTvReportUsercapaCity;
    private Button mBtRestartTest;
    private NoRecyclerView mRlvMockreportGrid;
    private TextView mTvTeacherObituary;
    private TextView mTvMockreportLookAnalysis;
    private Button tv_ai_report_one;
    private Button tv_ai_report_two;
    private Intent mIntent;
    /**
     * Practice record id, 0 when the extra is missing; sent as record_id to fetch the report and
     * passed on as practice_record_id to the analysis page.
     */
    private int mId;
    private String mSubjectId;
    private String mProductId;
    /**
     * Position from the intent, 0 when absent; -1 disables the next-level button at 80% or more
     * and, on click, makes it save this value through SPManager.
     */
    private int mPosition;
    /**
     * Percentage parsed from the report reply; it stays 0 until the reply is handled, so both the
     * label choice and the next-level click treat it as below 80 until then.
     */
    private int mAccuracy;
    /**
     * Entry mode from the intent, 0 when absent; -2, -3 and -1 change the next-level button's
     * label and state, while -2 and -4 decide whether a click saves mPosition.
     */
    private int wheredoes;
    private TextView tv_ai_report_endsum;

    @Override
    public void initView() {
        setContentView(R.layout.activity_aiappraisal_report);
        //测评报告页面返回
        mImgMockreportReturn = (TextView) findViewById(R.id.img_mockreport_return);
        //自定义ProgressBar进度
        mCircleProgress = (CircleProgress) findViewById(R.id.circleProgress);
        //测评报告用户能力城市
        mTvReportUsercapaCity = (TextView) findViewById(R.id.tv_report_usercapa_city);
        //重新开始测试
        mBtRestartTest = (Button) findViewById(R.id.bt_restart_test);
        //报告栅格
        mRlvMockreportGrid = (NoRecyclerView) findViewById(R.id.rlv_mockreport_grid);
        //老师的点评
        mTvTeacherObituary = (TextView) findViewById(R.id.tv_teacher_obituary);
        //查看有考点真题的试卷解析
        mTvMockreportLookAnalysis = (TextView) findViewById(R.id.tv_mockreport_look_analysis);

        tv_ai_report_one = findViewById(R.id.tv_ai_report_one);

        tv_ai_report_two = findViewById(R.id.tv_ai_report_two);
        //完成总数
        tv_ai_report_endsum = findViewById(R.id.tv_ai_report_endsum);

        mIntent = getIntent();

        mId = mIntent.getIntExtra("mId", 0);
        mSubjectId = mIntent.getStringExtra("subjectId");
        mProductId = mIntent.getStringExtra("product_id");
        mPosition = mIntent.getIntExtra("mPosition", 0);
        wheredoes = mIntent.getIntExtra("wheredoes",0);
        // Started only after every view is bound, since the response callback writes straight into
        // these views.
        initData();

    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this,
                mImgMockreportReturn,
                tv_ai_report_one,
                tv_ai_report_two,
                mBtRestartTest);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // A fresh intent for each click; it shadows the mIntent field, which keeps the launching
        // intent.
        Intent mIntent = new Intent();

        switch (v.getId()) {
            case R.id.bt_restart_test://重新开始测试
                // Restarts practice with the same subject, product, mode and position plus type 3,
                // then finishes so that leaving practice does not come back to this report.
                mIntent.setClass(this, FastPractice.class);
                mIntent.putExtra("subjectId", mSubjectId);
                mIntent.putExtra("productid", mProductId);
                mIntent.putExtra("wheredoes", wheredoes);
                mIntent.putExtra("mPosition", mPosition);
                mIntent.putExtra("type", 3);
                startActivity(mIntent);
                finish();
                break;
            case R.id.img_mockreport_return://返回
                finish();
                break;

            case R.id.tv_ai_report_one://查询整片解析
                // Opens the analysis of this record with type 5; this page finishes, so going back
                // from there does not return here.
                mIntent.setClass(this, ErrorAnalysisPageA.class);
                mIntent.putExtra("subjectId", mSubjectId);
                mIntent.putExtra("practice_record_id", mId);
                mIntent.putExtra("type",5);

                startActivity(mIntent);
                finish();
                break;

            case R.id.tv_ai_report_two://下一等级测评
                // Every path here finishes; only the saving differs. Mode -2 always saves
                // mPosition, otherwise it is saved only at 80% or more with mPosition -1 or mode
                // -4. Example: mode 0, position 3, accuracy 90 finishes without saving.
                if(wheredoes == -2){
                    SPManager.setPosition(this,mPosition);
                    finish();
                }else{
                    if(mAccuracy >= 80){
                        if (mPosition == -1 || wheredoes == -4 ){
                            SPManager.setPosition(this,mPosition);
                            finish();
                        }else {
                            finish();
                        }
                    }else{
                        finish();
                    }

                }

                break;

            default:
                break;
        }
    }

    private void initData() {

        RequestParams mParams = new RequestParams();
        mParams.put("record_id", mId);
        HH.init(Address.AiAppraialReport, mParams).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String jsonObj) {
                ReportEntity mReportEntity = JSON.parseObject(jsonObj, ReportEntity.class);

                // On failure only the server message is shown as a toast and no view is filled.
                if (mReportEntity.isSuccess()) {

                    ReportEntity.EntityBean mEntityBean = mReportEntity.getEntity();

                    mTvReportUsercapaCity.setText(mEntityBean.getResult());

                    mTvTeacherObituary.setText(mEntityBean.getAnalyse());


                    //设置布局管理器
                    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(AiappraisalRecortActivity.this);
                    mRlvMockreportGrid.setLayoutManager(mLinearLayoutManager);

                    //设置适配器
                    AiReportAdapter mAiReportAdapter = new AiReportAdapter(mEntityBean.getSectionList(), AiappraisalRecortActivity.this);
                    // The adapter adds a header row before the sections, so the list shows one
                    // more row than sectionList has.
                    mRlvMockreportGrid.setAdapter(mAiReportAdapter);

                    //设置进度条
                    mAccuracy = Integer.parseInt(mEntityBean.getAccuracy());
                    // The accuracy arrives as a string, so "85" becomes 85; it drives the ring and
                    // is kept for the next-level click.
                    mCircleProgress.setValue(mAccuracy);

                    List<ReportEntity.EntityBean.SectionListBean> sectionList = mEntityBean.getSectionList();

                    // Counts sections whose isEnd is 1; any other value counts as unfinished.
                    // Example: flags 1, 0, 1 give 2 of 3, shown as a blue "2/3" followed by 个.
                    int zjIsEnd = 0;
                    for (int i = 0; i < sectionList.size(); i++) {
                        int isEnd = sectionList.get(i).getIsEnd();
                        if(isEnd == 1){
                            zjIsEnd++;
                        }
                    }

                    // Mode -2 keeps the button enabled, and mode -3 disables it with the
                    // backtextcolor028 background. Otherwise 80% or more shows the next level,
                    // disabled when mPosition or the mode is -1, while below 80 the button offers
                    // the dedicated practice plan. Example: mode 0, position 2, accuracy 60 shows
                    // 专属刷题计划.
                    if(wheredoes == -2){
                        tv_ai_report_two.setText("下一等级测评");
                    }else {
                        if(wheredoes == -3){
                            tv_ai_report_two.setText("下一等级测评");
                            tv_ai_report_two.setBackground(getResources().getDrawable(R.drawable.backtextcolor028));
                            tv_ai_report_two.setEnabled(false);
                        }else{
                            if(mAccuracy >= 80){
                                if (mPosition == -1 || wheredoes == -1 ){
                                    tv_ai_report_two.setText("下一等级测评");
                                    tv_ai_report_two.setBackground(getResources().getDrawable(R.drawable.backtextcolor028));
                                    tv_ai_report_two.setEnabled(false);
                                }else {
                                    tv_ai_report_two.setText("下一等级测评");
                                }
                            }else{
                                tv_ai_report_two.setText("专属刷题计划");
                            }
                        }
                    }

                    //完成总数
                    tv_ai_report_endsum.setText(Html.fromHtml("<font color=#387dfc>"+zjIsEnd+"/"+ sectionList.size() +"</font>"+"个") );

                } else {
                    // The message comes from the parsed reply, so a failed request leaves the
                    // previous texts and list untouched.
                    showToast(mReportEntity.getMessage());
                }
            }
        }).post();
    }
}
