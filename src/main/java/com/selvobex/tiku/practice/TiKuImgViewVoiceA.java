package com.selvobex.tiku.practice;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.Constants;
import com.selvobex.entity.ArrayTiE;
import com.selvobex.entity.submitAnswerBean;
import com.selvobex.entity.TikuTiE;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.tiku.TikuTiA;
import com.selvobex.utils.ClickUtils;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 看图语音 (section_type 3) answer mode: one question at a time with its picture; 查看答案 shows the reference answer
 * and analysis. Answering by voice needs the device's recorder, which this build has not: its button only says so.
 * 交卷 opens the result; leaving after seeing answers saves the unfinished record (continued by
 * TiKuPracticeContinueA). Extras: id (section id, or the wrong-question set for type 6), type (int), type1 (the error
 * list's type when type is 6), title, recordid / dotime (when continuing).
 */
public class TiKuImgViewVoiceA extends BaseActivity {

    protected long id, recordid, dotime;
    protected int type;
    protected String type1, subjectId;
    private boolean submitted;
    private long elapsed;
    private int index;
    private final Set<Integer> looked = new HashSet<>();
    protected final List<TikuTiE.EntityBean> list = new ArrayList<>();

    private TextView tv_num, tv_time, tv_null, tv_question, tv_record, tv_look, tv_answer, tv_analysis,
            tv_prev, tv_next, tv_submit;
    private ImageView iv_img;
    private ScrollView sv_content;
    private LinearLayout ll_answer;

    private final Handler handler = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            tv_time.setText("用时 " + TikuTiA.formatTime(dotime + elapsed));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void initView() {
        Intent it = getIntent();
        id = it.getLongExtra("id", 0);
        type = it.getIntExtra("type", 1);
        type1 = it.getStringExtra("type1");
        recordid = it.getLongExtra("recordid", 0);
        dotime = it.getLongExtra("dotime", 0);
        subjectId = Constants.SUBJECTID;
        setContentViewWhileBar(R.layout.tikuimgvoice_a, TextUtils.isEmpty(it.getStringExtra("title")) ? "看图语音" : it.getStringExtra("title"));
        tv_num = findViewById(R.id.tv_voice_num);
        tv_time = findViewById(R.id.tv_voice_time);
        tv_null = findViewById(R.id.tv_voice_null);
        sv_content = findViewById(R.id.sv_voice);
        tv_question = findViewById(R.id.tv_voice_question);
        iv_img = findViewById(R.id.iv_voice_img);
        tv_record = findViewById(R.id.tv_voice_record);
        tv_look = findViewById(R.id.tv_voice_look);
        ll_answer = findViewById(R.id.ll_voice_answer);
        tv_answer = findViewById(R.id.tv_voice_answer);
        tv_analysis = findViewById(R.id.tv_voice_analysis);
        tv_prev = findViewById(R.id.tv_voice_prev);
        tv_next = findViewById(R.id.tv_voice_next);
        tv_submit = findViewById(R.id.tv_voice_submit);
        sv_content.setVisibility(View.GONE);
        loadQuestions();
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, tv_record, tv_look, tv_prev, tv_next, tv_submit);
    }

    /** 多媒体实务-开始考试. */
    protected void loadQuestions() {
        RequestParams params = new RequestParams();
        params.put("sectionid", id);
        params.put("type", type);
        if (type1 != null) {
            params.put("type1", type1);
        }
        params.put("subjectid", subjectId);
        requestQuestions(Address.TIKUMULTIMEDIAT, params);
    }

    protected void requestQuestions(String url, RequestParams params) {
        HH.init(url, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                TikuTiE bean = JSON.parseObject(response, TikuTiE.class);
                if (bean.isSuccess() && bean.getEntity() != null && bean.getEntity().size() > 0) {
                    list.addAll(bean.getEntity());
                    sv_content.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);
                    index = 0;
                    showQuestion();
                    tv_time.setText("用时 " + TikuTiA.formatTime(dotime));
                    handler.postDelayed(tick, 1000);
                } else {
                    tv_null.setVisibility(View.VISIBLE);
                    showToast(TextUtils.isEmpty(bean.getMessage()) ? "暂无题目" : bean.getMessage());
                }
            }
        }).post();
    }

    private void showQuestion() {
        TikuTiE.EntityBean q = list.get(index);
        tv_num.setText((index + 1) + "/" + list.size());
        tv_question.setText(Html.fromHtml(q.getQuestion() == null ? "" : q.getQuestion()));
        if (TextUtils.isEmpty(q.getQuestion_images())) {
            iv_img.setVisibility(View.GONE);
        } else {
            iv_img.setVisibility(View.VISIBLE);
            Glide.with(this).load(q.getQuestion_images()).into(iv_img);
        }
        boolean shown = looked.contains(index);
        ll_answer.setVisibility(shown ? View.VISIBLE : View.GONE);
        tv_look.setText(shown ? "收起答案" : "查看答案");
        if (shown) {
            tv_answer.setText(Html.fromHtml("参考答案：" + (q.getQuestion_answer() == null ? "" : q.getQuestion_answer())));
            tv_analysis.setText(Html.fromHtml("解析：" + (q.getQuestion_describe() == null ? "" : q.getQuestion_describe())));
        }
        sv_content.scrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (list.isEmpty()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_voice_record:
                showToast("录音作答在本设备上不可用，请查看参考答案");
                break;
            case R.id.tv_voice_look:
                if (!looked.remove(index)) {
                    looked.add(index);
                }
                showQuestion();
                break;
            case R.id.tv_voice_prev:
                if (index > 0) {
                    index--;
                    showQuestion();
                } else {
                    showToast("已经是第一题了");
                }
                break;
            case R.id.tv_voice_next:
                if (index < list.size() - 1) {
                    index++;
                    showQuestion();
                } else {
                    showToast("已经是最后一题了");
                }
                break;
            case R.id.tv_voice_submit:
                submit(2);
                break;
        }
    }

    /**
     * 多媒体实务-交卷: is_complete 2 hands in (then the result screen), 1 saves the unfinished record while the
     * screen closes. question_info: [{questionid, user_option}]; no recording is made here, so user_option is "".
     */
    private void submit(int isComplete) {
        submitted = true;
        handler.removeCallbacks(tick);
        List<ArrayTiE> answers = new ArrayList<>();
        for (TikuTiE.EntityBean q : list) {
            answers.add(new ArrayTiE(q.getId(), q.getUser_option() == null ? "" : q.getUser_option()));
        }
        RequestParams params = new RequestParams();
        if (recordid > 0) {
            params.put("recordid", recordid);
        }
        params.put("sectionid", id);
        params.put("type", type);
        if (type1 != null) {
            params.put("type1", type1);
        }
        params.put("subjectid", subjectId);
        params.put("cost_time", dotime + elapsed);
        params.put("is_complete", isComplete);
        params.put("question_info", JSON.toJSONString(answers));
        if (isComplete != 2) {
            HH.init(Address.TIKUNEWSUBMIT, params).call(new EntityHttpResponseHandler() {
                @Override
                public void callBack(String response) {
                }
            }).post();
            return;
        }
        HH.init(Address.TIKUNEWSUBMIT, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                submitAnswerBean bean = JSON.parseObject(response, submitAnswerBean.class);
                if (bean.isSuccess() && bean.getEntity() != null) {
                    Intent intent = new Intent(TiKuImgViewVoiceA.this, TikuImageVoiceFinishA.class);
                    intent.putExtra("recordid", (long) bean.getEntity().getPractice_record_id());
                    intent.putExtra("type", type);
                    startActivity(intent);
                    finish();
                } else {
                    submitted = false;
                    handler.postDelayed(tick, 1000);
                    showToast(TextUtils.isEmpty(bean.getMessage()) ? "交卷失败" : bean.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                super.onFailure(statusCode, headers, s, throwable);
                submitted = false;
                handler.postDelayed(tick, 1000);
                showToast("交卷失败，请检查网络");
            }
        }).post();
    }

    /** Leaving an unfinished practice (返回, back, or being closed) saves it. */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing() && !submitted && !looked.isEmpty()) {
            submit(1);
            showToast("已保存做题进度");
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
