/*
 * Shows the result report for one finished practice record and offers three follow-up actions.
 * initView reads subjectId, record_id and type from the launching intent. initData then posts the
 * record id and fills the progress ring, the accuracy text, the summary, and a level-dependent set
 * of icons and share texts from the response. The share button fetches a link and image for the
 * subject and opens the share dialog with the title and text stored by the report callback. The
 * other two buttons reuse the launching intent to open FastPractice or AnalysisPageA, then close
 * this screen.
 */
package com.selvobex.hometiku.fast_practice;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.AnswerReportBean;
import com.selvobex.entity.TiKuShareBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ShareUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.ProgressRing;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class AnswerReportA extends BaseActivity{

    /**
     * Taken from the "record_id" extra, defaulting to 0; sent as practice_record_id both to the
     * report request and to AnalysisPageA.
     */
    private int record_id;
    private TextView topic_end_report_keep_trying, topic_end_report_conclusion;
    private ProgressRing topic_end_report_circleProgress;
    private ImageView topic_end_report_imageView_three, topic_end_report_imageView_two, topic_end_report_imageView_one;
    private TextView tv_tv_Accuracy;
    private ImageView topic_end_report_imageView_userType;
    private Button  topic_end_report_bt_share, topic_end_report_bt_look_answer,btn_Viewresolution;
    /**
     * Kept so the navigation buttons can resend it, carrying over every extra this screen was
     * started with.
     */
    private Intent intent;
    private String subjectId;
    private int mType;


    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.answerreporta,"答题报告");
        intent=getIntent();
        subjectId=intent.getStringExtra("subjectId");
        record_id=intent.getIntExtra("record_id",0);
        mType=intent.getIntExtra("type",0);
        topic_end_report_imageView_userType = (ImageView) findViewById(R.id.topic_end_report_imageView_userType);
        topic_end_report_imageView_one = (ImageView) findViewById(R.id.topic_end_report_imageView_one);
        topic_end_report_imageView_two = (ImageView) findViewById(R.id.topic_end_report_imageView_two);
        topic_end_report_imageView_three = (ImageView) findViewById(R.id.topic_end_report_imageView_three);
        topic_end_report_keep_trying = (TextView) findViewById(R.id.topic_end_report_keep_trying);
        topic_end_report_conclusion = (TextView) findViewById(R.id.topic_end_report_conclusion);
        topic_end_report_circleProgress = (ProgressRing) findViewById(R.id.topic_end_report_circleProgress);
        tv_tv_Accuracy = (TextView) findViewById(R.id.tv_tv_Accuracy);

        topic_end_report_bt_share = (Button) findViewById(R.id.topic_end_report_bt_share);
        topic_end_report_bt_look_answer = (Button) findViewById(R.id.topic_end_report_bt_look_answer);
        btn_Viewresolution = (Button) findViewById(R.id.btn_Viewresolution);
        initData();
    }
    /**
     * Share title and text, set only inside the report callback's level switch. They are still
     * null when the share button passes them on if the response has not arrived yet, or if the
     * level is outside 0 to 3.
     */
    private String title,mContext;
    private void initData() {

        RequestParams params = new RequestParams();
        params.put("practice_record_id", record_id);
        // Asynchronous POST: the views below are filled only when the response comes back, and
        // nothing changes when isSuccess is false.
        HH.init(Address.GETBRUSHQUESTIONPLANANSWERREPORT, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String response) {

                AnswerReportBean entityBase = JSON.parseObject(response, AnswerReportBean.class);

                if (entityBase.isSuccess()) {
                    String correct_number = entityBase.getEntity().getCorrect_number();

                    String total_question_number = entityBase.getEntity().getTotal_question_number();

                    int error_number = entityBase.getEntity().getError_number();
                    int withTaskId = entityBase.getEntity().getLevel();

                    // The correct rate arrives as a string and must parse as a whole number; a
                    // value like "66.7" makes Integer.valueOf throw NumberFormatException. The
                    // same number drives both the ring and the percent label, so "80" shows as
                    // 80%.
                    int progress = Integer.valueOf(entityBase.getEntity().getCorrect_rate());

                    topic_end_report_circleProgress.setProgress(progress);

                    tv_tv_Accuracy.setText(progress+"%");

                    // With 10 questions, 8 right and 2 wrong, this reads "共10题,答对8题,答错2题".
                    topic_end_report_conclusion.setText("共" + total_question_number + "题,答对" + correct_number + "题,答错" + error_number+ "题");
                    // The level selects the icon, headline, share-button label and share texts.
                    // The number of the three images set to ti_dhh equals the level: three for 3,
                    // two for 2, one for 1, none for 0. Any other level changes nothing and leaves
                    // the layout defaults.
                    switch (withTaskId) {
                        case 3://完美通过
                            topic_end_report_imageView_userType.setImageDrawable(getResources().getDrawable(R.drawable.icon_perfect));
                            topic_end_report_keep_trying.setText("完美通关");
                            topic_end_report_bt_share.setText("孤独求败");
                            topic_end_report_imageView_one.setImageDrawable(getResources().getDrawable(R.drawable.ti_dhh));
                            topic_end_report_imageView_two.setImageDrawable(getResources().getDrawable(R.drawable.ti_dhh));
                            topic_end_report_imageView_three.setImageDrawable(getResources().getDrawable(R.drawable.ti_dhh));
                            title="我在用医考金题库练题，所有的题都对做对了，独孤求败！";
                            mContext="一起来做题PK，比比看谁更厉害";
                            break;
                        case 2://不错
                            topic_end_report_imageView_userType.setImageDrawable(getResources().getDrawable(R.drawable.icon_not_bad));
                            topic_end_report_keep_trying.setText("再接再厉");
                            topic_end_report_bt_share.setText("炫耀一下");
                            topic_end_report_imageView_one.setImageDrawable(getResources().getDrawable(R.drawable.ti_dhh));
                            topic_end_report_imageView_two.setImageDrawable(getResources().getDrawable(R.drawable.ti_dhh));
                            topic_end_report_imageView_three.setImageDrawable(getResources().getDrawable(R.drawable.ti_ddhh));
                            title="我在用医考金题库做了很多题，炫耀一下！";
                            mContext = "一起来做题PK，比比看谁更厉害";
                            break;
                        case 1://正好及格
                            topic_end_report_imageView_userType.setImageDrawable(getResources().getDrawable(R.drawable.icon_normal));
                            topic_end_report_keep_trying.setText("正好及格");
                            topic_end_report_bt_share.setText("找人PK");
                            topic_end_report_imageView_one.setImageDrawable(getResources().getDrawable(R.drawable.ti_dhh));
                            topic_end_report_imageView_two.setImageDrawable(getResources().getDrawable(R.drawable.ti_ddhh));
                            topic_end_report_imageView_three.setImageDrawable(getResources().getDrawable(R.drawable.ti_ddhh));
                            title="我在用医考金题库练题，刚好通关及格，好险！";
                            mContext="一起来做题PK，比比看谁更厉害";
                            break;
                        case 0://继续努力
                            topic_end_report_imageView_userType.setImageDrawable(getResources().getDrawable(R.drawable.icon_continue));
                            topic_end_report_keep_trying.setText("继续努力");
                            topic_end_report_bt_share.setText("求安慰");
                            topic_end_report_imageView_one.setImageDrawable(getResources().getDrawable(R.drawable.ti_ddhh));
                            topic_end_report_imageView_two.setImageDrawable(getResources().getDrawable(R.drawable.ti_ddhh));
                            topic_end_report_imageView_three.setImageDrawable(getResources().getDrawable(R.drawable.ti_ddhh));
                            title="我在用医考金题库练题，这关怎么都过去不";
                            mContext="求安慰啊亲，快来帮我搞定这一关吧";
                            break;
                    }


                }
            }
        }).post();


    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this,topic_end_report_bt_share, topic_end_report_bt_look_answer,btn_Viewresolution);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base activity also receives these clicks before the
        // button-specific handling.
        super.onClick(v);
        switch (v.getId()){
            case R.id.topic_end_report_bt_share://分享
                shareData(title,mContext);
                break;
            case R.id.topic_end_report_bt_look_answer://继续练习
                // The reused intent still holds record_id from the launch, so FastPractice
                // receives it alongside the rewritten subjectId and type. finish removes the
                // report from the back stack.
                intent.setClass(this,FastPractice.class);
                intent.putExtra("subjectId",subjectId);
                intent.putExtra("type",mType);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_Viewresolution://查看解析
                // AnalysisPageA gets the record under the key practice_record_id, besides the
                // extras already on the intent, including type.
                intent.setClass(this,AnalysisPageA.class);
                intent.putExtra("subjectId",subjectId);
                intent.putExtra("practice_record_id",record_id);
                startActivity(intent);
                finish();
                break;
        }
    }
    /**
     * Parameters are final because the anonymous handler reads them later, when the response
     * arrives.
     */
    private void shareData(final String Title, final String text) {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("type",1);
        // The share link and image depend only on subjectId; the report's title and text pass
        // unchanged to ShareUtils together with the returned url and image URL.
        HH.init(Address.SHAREINFO, params).call(new EntityHttpResponseHandler(this,false) {
            @Override
            public void callBack(String response) {
                    TiKuShareBean shareBean = JSON.parseObject(response, TiKuShareBean.class);
                    if (shareBean.isSuccess()) {
                        new ShareUtils(AnswerReportA.this).show(shareBean.getEntity().getUrl(), Title, text, shareBean.getEntity().getImg_url());
                    } else {
                        // A response with isSuccess false shows a short failure toast; transport
                        // failures go to onFailure instead.
                        ToastUtil.show(AnswerReportA.this, "分享失败", 1);
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                // Only delegates to the base handler, so any error display on transport failure
                // comes from EntityHttpResponseHandler.
                super.onFailure(statusCode, headers, responseBody, error);
            }
        }).post();
    }
}
