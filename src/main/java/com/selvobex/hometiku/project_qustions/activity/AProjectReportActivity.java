/*
 * Shows the report for a finished practice record and lets the user share it, close it, or open
 * the analysis screen. initView binds the views and reads the subject id, record id and type from
 * the launching intent, then initData posts the record id to the report address. Its callback
 * fills the progress ring and the count texts, and picks images, labels and the share title and
 * text by the returned level. The share button reads the title and mContext fields that only this
 * callback sets, and the analysis button forwards the intent values to ProjectPathAnalyActity.
 */
package com.selvobex.hometiku.project_qustions.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.selvobex.utils.Utils;
import com.selvobex.view.ProgressRing;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class AProjectReportActivity extends BaseActivity {

    private TextView topic_end_report_keep_trying, topic_end_report_conclusion, tv_tv_Accuracy;
    private ImageView topic_end_report_imageView_userType, topic_end_report_imageView_one,
            topic_end_report_imageView_two, topic_end_report_imageView_three;
    private ProgressRing topic_end_report_circleProgress;
    private Button topic_end_report_bt_share, topic_end_report_bt_look_answer, btn_Viewresolution;
    /**
     * Record id from the launching intent, 0 when the extra is absent; sent as practice_record_id
     * in both requests and forwarded as a string to the analysis screen.
     */
    private int record_id;
    /**
     * Created once in initView and reused by the analysis button, so each click sets the target
     * class again and overwrites the same extras.
     */
    private Intent intent;
    private String subjectId;
    private int mType;
    /**
     * Share title and body are null until a successful report with level 0 to 3 arrives; shareData
     * receives them when the share button is pressed.
     */
    private String title, mContext;

    @Override
    public void initView() {
        // The layout must be set before the findViewById calls below, or they return null.
        setContentViewWhileBar(R.layout.aprojectreporta, "今日刷题");
        intent = new Intent();
        subjectId = getIntent().getStringExtra("new_subject_id");
        record_id = getIntent().getIntExtra("record_id", 0);
        mType = getIntent().getIntExtra("type", 0);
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
        // The report request starts only after every view is bound, because its callback writes to
        // these fields.
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("practice_record_id", record_id);
        // Posts the record id; callBack gets the response text, which is parsed into
        // AnswerReportBean, and nothing is drawn when isSuccess is false.
        HH.init(Address.GETBRUSHQUESTIONPLANANSWERREPORT, params)
                .call(new EntityHttpResponseHandler() {
                    @Override
                    public void callBack(String response) {
                        AnswerReportBean answerReportBean = JSON.parseObject(
                                response, AnswerReportBean.class);
                        if (answerReportBean.isSuccess()) {
                            String correct_number = answerReportBean.getEntity()
                                    .getCorrect_number();
                            String total_question_number = answerReportBean
                                    .getEntity().getTotal_question_number();
                            int error_number = answerReportBean.getEntity()
                                    .getError_number();
                            int level = answerReportBean.getEntity().getLevel();
                            // correct_rate comes as a string parsed to an int, so "80" sets the
                            // ring to 80 and the text to "80%"; a string that is not an integer
                            // makes Integer.valueOf throw NumberFormatException.
                            int progress=Integer.valueOf(answerReportBean
                                    .getEntity().getCorrect_rate());
                            topic_end_report_circleProgress.setProgress(progress);
                            tv_tv_Accuracy.setText(progress+"%");
                            // With a total of 10, 8 correct and 2 errors, the text reads
                            // 共10题,答对8题,答错2题.
                            topic_end_report_conclusion
                                    .setText("共" + total_question_number + "题,答对"
                                            + correct_number + "题,"
                                            + "答错" + error_number + "题");

                            // The level picks the face image, both labels, and how many of the
                            // three indicator images get liang: level 0 lights none, 1 the first,
                            // 2 the first two, 3 all three. Any other value matches no case, so
                            // the views keep their layout defaults and title and mContext stay
                            // null.
                            switch (level) {
                                case 0:
                                    topic_end_report_imageView_userType
                                            .setImageDrawable(getResources()
                                                    .getDrawable(
                                                            R.drawable.icon_continue));
                                    topic_end_report_keep_trying.setText("继续努力");
                                    topic_end_report_bt_share.setText("求安慰");
                                    topic_end_report_imageView_one.setImageDrawable(getResources().getDrawable(R.drawable.buliang));
                                    topic_end_report_imageView_two.setImageDrawable(getResources().getDrawable(R.drawable.buliang));
                                    topic_end_report_imageView_three.setImageDrawable(getResources().getDrawable(R.drawable.buliang));
                                    title = "我在用医考金题库练题，这关怎么都过去不";
                                    mContext = "求安慰啊亲，快来帮我搞定这一关吧";
                                    break;
                                case 1:
                                    topic_end_report_imageView_userType
                                            .setImageDrawable(getResources()
                                                    .getDrawable(
                                                            R.drawable.icon_normal));
                                    topic_end_report_keep_trying.setText("正好及格");
                                    topic_end_report_bt_share.setText("找人PK");
                                    topic_end_report_imageView_one.setImageDrawable(getResources().getDrawable(R.drawable.liang));
                                    topic_end_report_imageView_two.setImageDrawable(getResources().getDrawable(R.drawable.buliang));
                                    topic_end_report_imageView_three.setImageDrawable(getResources().getDrawable(R.drawable.buliang));
                                    title = "我在用医考金题库练题，刚好通关及格，好险！";
                                    mContext = "一起来做题PK，比比看谁更厉害";
                                    break;
                                case 2:
                                    topic_end_report_imageView_userType
                                            .setImageDrawable(getResources()
                                                    .getDrawable(
                                                            R.drawable.icon_not_bad));
                                    topic_end_report_keep_trying.setText("再接再厉");
                                    topic_end_report_bt_share.setText("炫耀一下");
                                    topic_end_report_imageView_one.setImageDrawable(getResources().getDrawable(R.drawable.liang));
                                    topic_end_report_imageView_two.setImageDrawable(getResources().getDrawable(R.drawable.liang));
                                    topic_end_report_imageView_three.setImageDrawable(getResources().getDrawable(R.drawable.buliang));
                                    title = "我在用医考金题库做了很多题，炫耀一下！";
                                    mContext = "一起来做题PK，比比看谁更厉害";
                                    break;
                                case 3:
                                    topic_end_report_imageView_userType
                                            .setImageDrawable(getResources()
                                                    .getDrawable(
                                                            R.drawable.icon_perfect));
                                    topic_end_report_keep_trying.setText("完美通关");
                                    topic_end_report_bt_share.setText("孤独求败");
                                    topic_end_report_imageView_one.setImageDrawable(getResources().getDrawable(R.drawable.liang));
                                    topic_end_report_imageView_two.setImageDrawable(getResources().getDrawable(R.drawable.liang));
                                    topic_end_report_imageView_three.setImageDrawable(getResources().getDrawable(R.drawable.liang));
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
        // Registers this activity as the click listener for the three buttons; onClick then
        // dispatches on the view id.
        ClickUtils.setClickListener(this, topic_end_report_bt_share, topic_end_report_bt_look_answer, btn_Viewresolution);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.topic_end_report_bt_share:
                // Each case returns early when Utils.isFastDoubleClick reports true, so a rapid
                // repeat tap does nothing.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Passes the current title and mContext; if pressed before the report callback has
                // succeeded, both are still null.
                shareData(title, mContext);
                break;
            case R.id.topic_end_report_bt_look_answer:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Only closes this screen; no result or data is passed back.
                finish();
                break;
            case R.id.btn_Viewresolution:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                intent.setClass(this, ProjectPathAnalyActity.class);
                intent.putExtra("subjectId", subjectId);
                // The record id goes out here as a string, while both requests in this class send
                // it as an int.
                intent.putExtra("practice_record_id", record_id + "");
                intent.putExtra("type", mType);
                startActivity(intent);
                // Calling finish after startActivity drops the report from the back stack, so
                // leaving the analysis screen does not come back here.
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 分享
     */
    private void shareData(final String Title, final String text) {
        // Requests share info for this subject and record with type 9. A successful reply supplies
        // the link and image URL, which ShareUtils shows with the Title and text arguments;
        // otherwise a long toast reports the failure.
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        params.put("type", 9);
        params.put("practice_record_id", record_id);
        HH.init(Address.SHAREINFO, params)
                .call(new EntityHttpResponseHandler(AProjectReportActivity.this, false) {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // Only delegates to the parent handler and adds no handling of its own for
                        // a failed share request.
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                    }

                    @Override
                    public void callBack(String response) {
                        TiKuShareBean tiKuShareBean = JSON.parseObject(response, TiKuShareBean.class);
                        if (tiKuShareBean.isSuccess()) {
                            new ShareUtils(AProjectReportActivity.this)
                                    .show(tiKuShareBean.getEntity().getUrl(),
                                            Title,
                                            text,
                                            tiKuShareBean.getEntity().getImg_url());

                        } else {
                            ToastUtil.show(AProjectReportActivity.this, "分享失败",
                                    Toast.LENGTH_LONG);
                        }
                    }
                }).post();
    }
}
