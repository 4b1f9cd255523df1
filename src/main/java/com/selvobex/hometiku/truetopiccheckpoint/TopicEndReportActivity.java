/*
 * Shows the result report for one finished practice record. initView reads subjectId, record_id
 * and ProductId, binds the views and requests the report by practice_record_id. The callback fills
 * the correct-rate ring, the percentage and a summary sentence. It then uses level 0 to 3 to pick
 * the badge icon, headline, share-button label, how many of the three star images change, and the
 * share title and body kept in title and mContext. A later share click fetches share info for the
 * same record and shows the share dialog with those stored texts. The other buttons open answer
 * analysis, restart practice, or just close.
 */
package com.selvobex.hometiku.truetopiccheckpoint;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.AnswerReportBean;
import com.selvobex.entity.TiKuShareBean;
import com.selvobex.hometiku.fast_practice.AnalysisPageA;
import com.selvobex.hometiku.fast_practice.FastPractice;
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

/**
 * 闯关报告
 */
public class TopicEndReportActivity extends BaseActivity {


    private TextView mTopicEnReportTvNext;
    private TextView mTopicEndReportTvRestartPlan;
    private Button mTopicEndReportBtLookAnswer;
    private Button mTopicEndReportBtShare;
    private TextView mTopicEndReportConclusion;
    private TextView mTopicEndReporTvPerCentage;
    private ProgressRing mTopicEndReportCircleProgress;
    private ImageView mTopicEndReportImageViewUserType;
    private TextView mTopicEndReportKeepTrying;
    private ImageView mTopicEndReportImageViewOne;
    private ImageView mTopicEndReportImageViewTwo;
    private ImageView mTopicEndReportImageViewThree;
    private int mTopicCorrectNumber;
    private String mSubjectId;
    /**
     * Defaults to 0 when the Intent has no record_id, and that 0 is then sent as the practice
     * record id.
     */
    private int mRecord_id;
    /**
     * title and mContext hold the share texts chosen by level. They stay null until a successful
     * report with level 0 to 3 has been handled.
     */
    private String title;
    private String mContext;
    private String mProductId;

    @Override
    public void initView() {
        getIntent();
        mSubjectId = getIntent().getStringExtra("subjectId");
        mRecord_id = getIntent().getIntExtra("record_id", 0);
        mProductId = getIntent().getStringExtra("ProductId");
        // The layout is set after the extras are read but before any findViewById call, which
        // needs it in place.
        setContentViewWhileBar(R.layout.activity_topic_end_report, "闯关报告");
        mTopicEndReportKeepTrying = findViewById(R.id.topic_end_report_keep_trying);

        mTopicEndReportImageViewUserType = findViewById(R.id.topic_end_report_imageView_userType);
        mTopicEndReportCircleProgress = findViewById(R.id.topic_end_report_circleProgress);
        mTopicEndReporTvPerCentage = findViewById(R.id.topic_end_report_tv_percentage);
        mTopicEndReportConclusion = findViewById(R.id.topic_end_report_conclusion);

        mTopicEndReportBtShare = findViewById(R.id.topic_end_report_bt_share);

        mTopicEndReportBtLookAnswer = findViewById(R.id.topic_end_report_bt_look_answer);
        mTopicEndReportTvRestartPlan = findViewById(R.id.topic_end_report_tv_restart_plan);
        mTopicEnReportTvNext = findViewById(R.id.topic_end_report_tv_next);

        mTopicEndReportImageViewOne = findViewById(R.id.topic_end_report_imageView_one);
        mTopicEndReportImageViewTwo = findViewById(R.id.topic_end_report_imageView_two);
        mTopicEndReportImageViewThree = findViewById(R.id.topic_end_report_imageView_three);

        initData();

    }

    private void initData() {
        mTopicCorrectNumber = 10;
        RequestParams params = new RequestParams();
        {
            params.put("practice_record_id", mRecord_id);//练习记录ID

        }
        HH.init(Address.GETBRUSHQUESTIONPLANANSWERREPORT, params).call(new EntityHttpResponseHandler() {
            @Override
            @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
            public void callBack(String result) {

                AnswerReportBean mAnswerReportBean = JSON.parseObject(result, AnswerReportBean.class);
                if (mAnswerReportBean.isSuccess()) {
                    String correctNumber = mAnswerReportBean.getEntity().getCorrect_number();//正确题数

                    String totalQuestionNumber = mAnswerReportBean.getEntity().getTotal_question_number();
                    int errorNumber = mAnswerReportBean.getEntity().getError_number();
                    int level = mAnswerReportBean.getEntity().getLevel();

                    // The correct count and rate arrive as strings and are parsed here. A
                    // non-numeric string makes Integer.valueOf throw NumberFormatException inside
                    // the callback.
                    int correctNumberInteger = Integer.valueOf(mAnswerReportBean.getEntity().getCorrect_number());
                    // The rate is used as is for both the ring and the label. For example, "80"
                    // sets progress 80 and shows "80%".
                    int correctRate = Integer.valueOf(mAnswerReportBean.getEntity().getCorrect_rate());
                    mTopicEndReportCircleProgress.setProgress(correctRate);
                    mTopicEndReporTvPerCentage.setText(correctRate + "%");

                    // The next button is recolored and enabled only for 9 or more correct answers.
                    // With 8 correct, its state and color stay as the layout defines them.
                    if (correctNumberInteger >= 9) {
                        mTopicEnReportTvNext.setTextColor(getResources().getColor(R.color.color_387dfc));
                        mTopicEnReportTvNext.setEnabled(true);
                    }

                    // Built from the raw values. For example, total "10", correct "8" and error 2
                    // give "共10题,答对8题,答错2题".
                    mTopicEndReportConclusion.setText("共" + totalQuestionNumber + "题,"
                            + "答对" + correctNumber + "题,答错"
                            + errorNumber + "题");

                    // Any level outside 0 to 3 matches no case, so the icons and texts stay
                    // untouched and the share texts stay null.
                    switch (level) {
                        // Level 0 changes none of the three star images.
                        case 0:
                            mTopicEndReportImageViewUserType.setImageDrawable(getResources().getDrawable(R.drawable.icon_continue));
                            mTopicEndReportKeepTrying.setText("继续努力");
                            mTopicEndReportBtShare.setText("求安慰");
                            title = "我在用医考金题库练题，这关怎么都过去不";
                            mContext = "求安慰啊亲，快来帮我搞定这一关吧";
                            break;
                        // Level 1 changes only the first star image.
                        case 1:
                            mTopicEndReportImageViewUserType.setImageDrawable(getResources().getDrawable(R.drawable.icon_normal));
                            mTopicEndReportKeepTrying.setText("闯关成功");
                            mTopicEndReportBtShare.setText("找人PK");
                            mTopicEndReportImageViewOne.setImageDrawable(getResources().getDrawable(R.drawable.login_xhty));
                            title = "我在用医考金题库练题，刚好通关及格，好险！";
                            mContext = "一起来做题PK，比比看谁更厉害";
                            break;
                        // Level 2 changes the first two star images.
                        case 2:
                            mTopicEndReportImageViewUserType.setImageDrawable(getResources().getDrawable(R.drawable.icon_not_bad));
                            mTopicEndReportKeepTrying.setText("精彩闯关");
                            mTopicEndReportBtShare.setText("炫耀一下");
                            mTopicEndReportImageViewOne.setImageDrawable(getResources().getDrawable(R.drawable.login_xhty));
                            mTopicEndReportImageViewTwo.setImageDrawable(getResources().getDrawable(R.drawable.login_xhty));
                            title = "我在用医考金题库做了很多题，炫耀一下！";
                            mContext = "一起来做题PK，比比看谁更厉害";
                            break;
                        // Level 3 changes all three star images.
                        case 3:
                            mTopicEndReportImageViewUserType.setImageDrawable(getResources().getDrawable(R.drawable.icon_perfect));
                            mTopicEndReportKeepTrying.setText("三阳开泰");
                            mTopicEndReportBtShare.setText("孤独求败");
                            mTopicEndReportImageViewOne.setImageDrawable(getResources().getDrawable(R.drawable.login_xhty));
                            mTopicEndReportImageViewTwo.setImageDrawable(getResources().getDrawable(R.drawable.login_xhty));
                            mTopicEndReportImageViewThree.setImageDrawable(getResources().getDrawable(R.drawable.login_xhty));
                            title = "我在用医考金题库练题，所有的题都对做对了，独孤求败！";
                            mContext = "一起来做题PK，比比看谁更厉害";
                            break;
                    }

                }
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, mTopicEndReportBtShare, mTopicEndReportBtLookAnswer
                , mTopicEndReportTvRestartPlan, mTopicEnReportTvNext, mTopicEndReportTvRestartPlan);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One Intent is shared by every branch, and only the navigating cases give it a target
        // class and extras.
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.topic_end_report_bt_share:
                // Passes whatever texts the report callback stored. If the report has not arrived
                // yet, both are null.
                shareData(title, mContext);
                break;
            case R.id.topic_end_report_bt_look_answer:
                mIntent.setClass(this, AnalysisPageA.class);
                mIntent.putExtra("subjectId", mSubjectId);
                mIntent.putExtra("practice_record_id", mRecord_id);
                // The same type value 2 is also passed to FastPractice below. Finishing after
                // startActivity keeps this report off the back stack.
                mIntent.putExtra("type", 2);
                startActivity(mIntent);
                finish();
                break;
            case R.id.topic_end_report_tv_restart_plan:
                mIntent.setClass(this, FastPractice.class);
                mIntent.putExtra("subjectId", mSubjectId);
                mIntent.putExtra("type", 2);
                // The id read from the "ProductId" extra is forwarded under the key "productid".
                mIntent.putExtra("productid", mProductId);
                startActivity(mIntent);
                finish();
                break;
            case R.id.topic_end_report_tv_next:
                // Only closes the report and starts nothing.
                finish();
                break;
        }
    }

    /**
     * 分享
     */

    private void shareData(String title, String context) {
        RequestParams params = new RequestParams();
        // Share info is requested for this record with the fixed type value 7.
        params.put("type", 7);
        params.put("practice_record_id", mRecord_id);

        HH.init(Address.SHAREINFO, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String result) {

                TiKuShareBean shareBean = JSON.parseObject(result, TiKuShareBean.class);
                if (shareBean.isSuccess()) {

                    ShareUtils mShare = new ShareUtils(TopicEndReportActivity.this);

                    // The link and image come from the share reply, while the title and body come
                    // from the report's level.
                    mShare.show(shareBean.getEntity().getUrl(), title, context, shareBean.getEntity().getImg_url());

                } else {
                    // A reply whose isSuccess is false tells the user that sharing failed.
                    ToastUtil.show(TopicEndReportActivity.this, "分享失败", 1);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] headers, String arg1, Throwable arg2) {

                // Only delegates to the base handler, so a transport failure gets no extra
                // handling here.
                super.onFailure(arg0, headers, arg1, arg2);
            }
        }).post();
    }
}
