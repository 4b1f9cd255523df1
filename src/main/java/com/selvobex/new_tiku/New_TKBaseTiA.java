package com.selvobex.new_tiku;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.selvobex.adapter.GridTikuAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.Constants;
import com.selvobex.application.SPManager;
import com.selvobex.dao.RecordTi;
import com.selvobex.entity.ArrayTiE;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.New_TKQuestionBean;
import com.selvobex.entity.StringEntity;
import com.selvobex.entity.submitAnswerBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.tiku.TikuFinishA;
import com.selvobex.tiku.practice.TikuImageVoiceFinishA;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.IDialog;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The question screen shared by the legacy question bank (金题库) screens. It loads a list of
 * questions from loadUrl with params and shows one at a time (上一题/下一题). The kind is the
 * lists' section_type: choice (options), subjective (a text answer) or 看图语音 (a picture; in practice
 * the answer is a recording, uploaded, whose URL is the answer). The mode decides what the user does:
 * MODE_ANSWER answers every question and hands in (交卷) the answers with the time used;
 * MODE_REDO redoes a wrong-question set, checking each answer at once, and 移除 drops a question
 * from the set; MODE_SHOW shows each question with its answer and analysis (背题, 解析, 收藏, 笔记);
 * MODE_PRACTICE is a practice of the old question bank (tiku.TikuTiA, 看图语音 TiKuImgViewVoiceA, in
 * their own layouts): each answer is checked as it is given (a multiple choice on 确定; a 看图语音
 * answer is 录音作答, and its reference answer is shown and put away by turns), with 收藏 and 答题卡;
 * 交卷 is is_complete 2, and leaving an unfinished practice saves it (is_complete 1) for 继续做题.
 * Wherever the analysis shows, 记笔记 saves the user's note on the question. Subjective and 看图语音
 * questions offer 收藏 in every mode.
 * Subclasses only set these in setup().
 */
public abstract class New_TKBaseTiA extends BaseActivity {

    protected static final int KIND_CHOICE = 1, KIND_SUBJECTIVE = 2, KIND_IMAGE = 3;
    protected static final int MODE_ANSWER = 1, MODE_REDO = 2, MODE_SHOW = 3, MODE_PRACTICE = 4;
    private static final int REQUEST_RECORD_AUDIO = 1;

    protected int kind = KIND_CHOICE;
    protected int mode = MODE_SHOW;
    protected String title;
    protected String loadUrl;
    /** 交卷; when null, NEWTIKUPRACTICESCORE for choice questions and TIKUPRACTICEFINISH for the others. */
    protected String submitUrl;
    protected int layout = R.layout.new_tiku_question;
    /** Practice mode: leaving an unfinished practice saves it. */
    protected boolean saveOnLeave;
    /** Sent with the load and, in answer mode, again with question_info and cost_time on 交卷. */
    protected RequestParams params = new RequestParams();
    /** Answer mode: seconds allowed (counted down, then handed in automatically); 0 = no limit. */
    protected long limitSeconds;
    /** Answer mode: seconds used, counted up from the value a resumed record brings. */
    protected long elapsed;
    /** Redo mode: the wrong-question set that 移除 removes from. */
    private long wrongSetId;
    /** Practice mode: the subject 收藏 names. */
    private String subjectId;

    private List<New_TKQuestionBean.EntityBean> list = new ArrayList<>();
    /** Questions whose answer and analysis are showing (all of them in MODE_SHOW). */
    private Set<New_TKQuestionBean.EntityBean> shown = new HashSet<>();
    private int current;
    private boolean submitted;
    private TextView tv_ti_num, tv_ti_time, tv_ti_stem, tv_ti_reveal, tv_ti_answer, tv_ti_analysis, tv_ti_note,
            tv_ti_prev, tv_ti_remove, tv_ti_submit, tv_ti_next, tv_ti_collect, tv_ti_card, tv_ti_null, tv_ti_takenote, bt_ti_record;
    private ScrollView sv_ti;
    private ImageView iv_ti_image;
    private LinearLayout ll_ti_options, ll_ti_analysis;
    private EditText et_ti_answer;
    /** 录音作答: the recorder while it records, the file it writes and the question it answers. */
    private MediaRecorder recorder;
    private File recording;
    private New_TKQuestionBean.EntityBean recorded;
    private final Handler handler = new Handler();

    /** Sets kind, mode, loadUrl and params (and title, limitSeconds, elapsed where they differ). */
    protected abstract void setup();

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        setup();
        setContentViewWhileBar(layout, title == null ? "" : title);
        tv_ti_num = findViewById(R.id.tv_ti_num);
        tv_ti_time = findViewById(R.id.tv_ti_time);
        tv_ti_stem = findViewById(R.id.tv_ti_stem);
        iv_ti_image = findViewById(R.id.iv_ti_image);
        ll_ti_options = findViewById(R.id.ll_ti_options);
        et_ti_answer = findViewById(R.id.et_ti_answer);
        bt_ti_record = findViewById(R.id.bt_ti_record);
        tv_ti_reveal = findViewById(R.id.tv_ti_reveal);
        ll_ti_analysis = findViewById(R.id.ll_ti_analysis);
        tv_ti_answer = findViewById(R.id.tv_ti_answer);
        tv_ti_analysis = findViewById(R.id.tv_ti_analysis);
        tv_ti_note = findViewById(R.id.tv_ti_note);
        tv_ti_takenote = findViewById(R.id.tv_ti_takenote);
        tv_ti_prev = findViewById(R.id.tv_ti_prev);
        tv_ti_remove = findViewById(R.id.tv_ti_remove);
        tv_ti_submit = findViewById(R.id.tv_ti_submit);
        tv_ti_next = findViewById(R.id.tv_ti_next);
        tv_ti_collect = findViewById(R.id.tv_ti_collect);
        tv_ti_card = findViewById(R.id.tv_ti_card);
        tv_ti_null = findViewById(R.id.tv_ti_null);
        sv_ti = findViewById(R.id.sv_ti);
        sv_ti.setVisibility(View.GONE);
        tv_ti_remove.setVisibility(mode == MODE_REDO ? View.VISIBLE : View.GONE);
        tv_ti_submit.setVisibility(answering() ? View.VISIBLE : View.GONE);
        if (kind != KIND_CHOICE) {
            tv_ti_collect.setVisibility(View.VISIBLE);
        }
        // The typed answer is kept on the question being shown, as its user_option.
        et_ti_answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (current < list.size()) {
                    list.get(current).setUser_option(s.toString());
                }
            }
        });
        initData();
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, tv_ti_prev, tv_ti_next, tv_ti_submit, tv_ti_remove, tv_ti_reveal, bt_ti_record,
                tv_ti_collect, tv_ti_card, tv_ti_takenote);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (list.isEmpty()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_ti_prev:
                if (current > 0) {
                    go(current - 1);
                } else {
                    showToast("已经是第一题了");
                }
                break;
            case R.id.tv_ti_next:
                if (current < list.size() - 1) {
                    go(current + 1);
                } else {
                    showToast("已经是最后一题了");
                }
                break;
            case R.id.tv_ti_reveal://查看答案; 确定 of a practice's multiple choice; 收起答案 of 看图语音
                New_TKQuestionBean.EntityBean q = list.get(current);
                if (mode == MODE_PRACTICE && kind == KIND_CHOICE && TextUtils.isEmpty(q.getUser_option())) {
                    showToast("请选择答案");
                } else {
                    if (!shown.add(q)) {
                        shown.remove(q);
                    }
                    show();
                }
                break;
            case R.id.tv_ti_collect:
                collect(list.get(current).getCollect_status() == 1 ? 2 : 1);
                break;
            case R.id.tv_ti_card:
                showCard();
                break;
            case R.id.tv_ti_submit://交卷
                confirmSubmit();
                break;
            case R.id.tv_ti_remove://移除
                removeTi();
                break;
            case R.id.bt_ti_record://录音作答, 停止录音
                if (recorder != null) {
                    stopRecording();
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
                } else {
                    startRecording();
                }
                break;
            case R.id.tv_ti_takenote:
                takeNote();
                break;
        }
    }

    /** A section of 新版题库练习: TKTI for choice questions, TIKUPRACTICE for 实务 (subjective, 看图语音). */
    protected void setupSection(int kind, int mode) {
        this.kind = kind;
        this.mode = mode;
        loadUrl = kind == KIND_CHOICE ? Address.TKTI : Address.TIKUPRACTICE;
        params.put("subjectid", Constants.SUBJECTID);
        params.put("sectionid", getIntent().getLongExtra("id", 0));
        params.put("type", getIntent().getIntExtra("type", 1));
        // An unfinished practice record resumes with its answers and the time already used.
        long recordid = getIntent().getLongExtra("recordid", 0);
        if (recordid > 0) {
            params.put("recordid", recordid);
            elapsed = getIntent().getLongExtra("dotime", 0);
        }
    }

    /**
     * A practice of the old question bank (TikuTiA, TiKuImgViewVoiceA): the section id, or with recordid the
     * unfinished record it continues (TKKEEPDOTI) and the seconds that used (dotime; with isAdd false, the
     * seconds left, counted down). subjectId, when sent, names the subject in place of the home tab's.
     */
    protected void setupPractice(int kind, String loadUrl, String submitUrl) {
        setupSection(kind, MODE_PRACTICE);
        layout = kind == KIND_CHOICE ? R.layout.tikuti_a : R.layout.tikuimgvoice_a;
        this.loadUrl = getIntent().getLongExtra("recordid", 0) > 0 ? Address.TKKEEPDOTI : loadUrl;
        this.submitUrl = submitUrl;
        saveOnLeave = true;
        subjectId = getIntent().getStringExtra("subjectId");
        if (TextUtils.isEmpty(subjectId)) {
            subjectId = Constants.SUBJECTID;
        }
        params.put("subjectid", subjectId);
        if (getIntent().getStringExtra("type1") != null) {
            params.put("type1", getIntent().getStringExtra("type1"));
        }
        elapsed = getIntent().getLongExtra("dotime", 0);
        if (!getIntent().getBooleanExtra("isAdd", true) && elapsed > 0) {
            limitSeconds = elapsed;
            elapsed = 0;
        }
    }

    /** A wrong-question set of New_TKErrList (id = the set, type1 = the list's type): shown or redone. */
    protected void setupWrongSet(int kind, int mode) {
        this.kind = kind;
        this.mode = mode;
        title = mode == MODE_SHOW ? "错题解析" : "错题再做";
        loadUrl = Address.NEWTIKUERRREDO;
        wrongSetId = getIntent().getLongExtra("id", 0);
        params.put("subject_id", Constants.SUBJECTID);
        params.put("wrongSetId", wrongSetId);
        params.put("type", getIntent().getStringExtra("type1"));
    }

    /** A leaf of 我的收藏 (format 1) or 我的笔记 (format 2): its questions with answers and analyses. */
    protected void setupCollection(int kind) {
        this.kind = kind;
        mode = MODE_SHOW;
        boolean note = getIntent().getIntExtra("format", 1) == 2;
        title = note ? "我的笔记" : "我的收藏";
        loadUrl = note ? Address.NEWMYNOTEDATA : Address.ANALYSISLIST;
        params.put("uid", SPManager.getUserId(this));
        params.put("subject_id", Constants.SUBJECTID);
        params.put("type", getIntent().getStringExtra("type"));
        params.put("id", getIntent().getStringExtra("id"));
    }

    /** A simulate exam (万人模考 type 26, 真题一课 type 30): its paper, answered and handed in. */
    protected void setupSimulateExam() {
        kind = KIND_CHOICE;
        mode = MODE_ANSWER;
        loadUrl = Address.TKMOCKEXAMANSWER;
        params.put("subject_id", Constants.SUBJECTID);
        params.put("simulate_exam_id", getIntent().getStringExtra("simulate_exam_id"));
        params.put("type", getIntent().getIntExtra("type", 26));
    }

    private void initData() {
        HH.init(loadUrl, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                New_TKQuestionBean bean = JSON.parseObject(response, New_TKQuestionBean.class);
                if (mode == MODE_PRACTICE && (!bean.isSuccess() || bean.getEntity() == null || bean.getEntity().isEmpty())) {
                    // a practice stays open, saying so
                    tv_ti_null.setVisibility(View.VISIBLE);
                    showToast(TextUtils.isEmpty(bean.getMessage()) ? "暂无题目" : bean.getMessage());
                    return;
                }
                if (!bean.isSuccess()) {
                    showToast(bean.getMessage());
                    finish();
                    return;
                }
                if (bean.getEntity() == null || bean.getEntity().isEmpty()) {
                    showToast("暂无试题");
                    finish();
                    return;
                }
                list.addAll(bean.getEntity());
                current = mode == MODE_PRACTICE ? list.size() - 1 : 0;
                for (int i = list.size() - 1; i >= 0; i--) {
                    // A redo starts from blank answers; a resumed record opens at its first
                    // unanswered question (a practice answered throughout, at its last), and a
                    // practice shows the answers it brings as checked.
                    if (mode == MODE_REDO) {
                        list.get(i).setUser_option("");
                    } else if (answering() && TextUtils.isEmpty(list.get(i).getUser_option())) {
                        current = i;
                    } else if (mode == MODE_PRACTICE) {
                        shown.add(list.get(i));
                    }
                }
                sv_ti.setVisibility(View.VISIBLE);
                if (answering()) {
                    tv_ti_time.setVisibility(View.VISIBLE);
                    showTime();
                    handler.postDelayed(tick, 1000);
                }
                show();
            }
        }).post();
    }

    private boolean answering() {
        return mode == MODE_ANSWER || mode == MODE_PRACTICE;
    }

    /** Shows question index from its top; in practice, a multiple choice left without 确定 drops its picks. */
    private void go(int index) {
        if (mode == MODE_PRACTICE && !voice() && !shown.contains(list.get(current))) {
            list.get(current).setUser_option("");
        }
        current = index;
        show();
        sv_ti.scrollTo(0, 0);
    }

    /** The answer a question counts with: in practice, once it is checked (a recording, once it is uploaded). */
    private String answerOf(New_TKQuestionBean.EntityBean q) {
        return q.getUser_option() == null || mode == MODE_PRACTICE && !voice() && !shown.contains(q) ? "" : q.getUser_option();
    }

    /** 看图语音 practice: the answer is a recording. */
    private boolean voice() {
        return mode == MODE_PRACTICE && kind == KIND_IMAGE;
    }

    private void show() {
        New_TKQuestionBean.EntityBean q = list.get(current);
        boolean isShown = mode == MODE_SHOW || shown.contains(q);
        String chosen = q.getUser_option() == null ? "" : q.getUser_option();
        String answer = q.getQuestion_answer() == null ? "" : q.getQuestion_answer();
        tv_ti_num.setText((current + 1) + "/" + list.size());
        // 看图语音 practice shows the stem alone
        String typeName = TextUtils.isEmpty(q.getType_name()) || voice() ? ""
                : "<font color=#387DFC>[" + q.getType_name() + "]</font>";
        tv_ti_stem.setText(Html.fromHtml(typeName + q.getQuestion()));
        if (kind == KIND_IMAGE && !TextUtils.isEmpty(q.getQuestion_images())) {
            iv_ti_image.setVisibility(View.VISIBLE);
            Glide.with(this).load(q.getQuestion_images()).into(iv_ti_image);
        } else {
            iv_ti_image.setVisibility(View.GONE);
        }
        showOptions(q, isShown, chosen, answer);
        boolean writing = kind != KIND_CHOICE && (mode == MODE_ANSWER || mode == MODE_REDO);
        et_ti_answer.setVisibility(writing ? View.VISIBLE : View.GONE);
        et_ti_answer.setEnabled(!isShown);
        if (!chosen.equals(et_ti_answer.getText().toString())) {
            et_ti_answer.setText(chosen);
        }
        bt_ti_record.setVisibility(voice() ? View.VISIBLE : View.GONE);
        bt_ti_record.setText(recorder != null ? "停止录音" : chosen.isEmpty() ? "录音作答" : "重新录音");
        // A single choice is checked by the tap itself; multiple choice and written answers by 查看答案
        // (确定 in practice); 看图语音 practice shows and puts away its answer by turns.
        boolean needsReveal = kind != KIND_CHOICE || "2".equals(q.getQuestion_type());
        tv_ti_reveal.setVisibility(voice() || (mode == MODE_REDO || mode == MODE_PRACTICE) && !isShown && needsReveal
                ? View.VISIBLE : View.GONE);
        if (voice()) {
            tv_ti_reveal.setText(isShown ? "收起答案" : "查看答案");
        }
        tv_ti_collect.setText(q.getCollect_status() == 1 ? "已收藏" : "收藏");
        ll_ti_analysis.setVisibility(isShown ? View.VISIBLE : View.GONE);
        if (isShown) {
            if (kind == KIND_CHOICE) {
                String color = answer.equals(chosen) ? "#387EFC" : "red";
                tv_ti_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + answer + "</font>"
                        + (chosen.isEmpty() ? "。" : "，你的答案是<font color=" + color + ">" + chosen + "</font>。")));
            } else {
                tv_ti_answer.setText(Html.fromHtml("参考答案：" + answer
                        + (chosen.isEmpty() || voice() ? "" : "<br />你的答案：" + TextUtils.htmlEncode(chosen))));
            }
            tv_ti_analysis.setText(Html.fromHtml("解析：" + (q.getQuestion_describe() == null ? "" : q.getQuestion_describe())));
            tv_ti_note.setVisibility(TextUtils.isEmpty(q.getNote()) ? View.GONE : View.VISIBLE);
            tv_ti_note.setText("我的笔记：" + q.getNote());
        }
    }

    /** Options "A.text<br />B.text": correct green and wrongly chosen red once shown, chosen blue before. */
    private void showOptions(New_TKQuestionBean.EntityBean q, boolean isShown, String chosen, String answer) {
        ll_ti_options.removeAllViews();
        if (kind != KIND_CHOICE || TextUtils.isEmpty(q.getQuestion_select())) {
            return;
        }
        for (String row : q.getQuestion_select().split("<br />")) {
            String[] parts = row.split("\\.", 2);
            final String key = parts[0].trim();
            View item = View.inflate(this, R.layout.tiku_option, null);
            TextView abc = item.findViewById(R.id.tv_item_doti_abc);
            TextView content = item.findViewById(R.id.tv_item_doti_content);
            abc.setText(key);
            content.setText(parts.length > 1 ? Html.fromHtml(parts[1]) : "");
            int bg = R.drawable.shape_tiku_abcd;
            if (isShown && answer.contains(key)) {
                bg = R.drawable.shape_tiku_select_ok;
            } else if (chosen.contains(key)) {
                bg = isShown ? R.drawable.shape_tiku_select_no : R.drawable.shape_tiku_moreselect_blue;
            }
            abc.setBackgroundResource(bg);
            abc.setTextColor(bg == R.drawable.shape_tiku_abcd ? Color.parseColor("#387DFC") : Color.WHITE);
            if (!isShown) {
                View.OnClickListener choose = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(key);
                    }
                };
                ClickUtils.setClickListener(choose, item, abc, content);
            }
            ll_ti_options.addView(item);
        }
    }

    private void choose(String key) {
        New_TKQuestionBean.EntityBean q = list.get(current);
        String chosen = q.getUser_option() == null ? "" : q.getUser_option();
        if ("2".equals(q.getQuestion_type())) {
            // 多选: the tapped key flips, the others stay; letters are kept in option order.
            StringBuilder sb = new StringBuilder();
            for (String row : q.getQuestion_select().split("<br />")) {
                String k = row.split("\\.", 2)[0].trim();
                if (k.equals(key) != chosen.contains(k)) {
                    sb.append(k);
                }
            }
            q.setUser_option(sb.toString());
        } else {
            q.setUser_option(key);
            if (mode == MODE_REDO || mode == MODE_PRACTICE) {
                shown.add(q);
            }
        }
        show();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            showTime();
            if (limitSeconds > 0 && elapsed >= limitSeconds) {
                showToast("考试时间到，已自动交卷");
                submit(2);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void showTime() {
        long s = limitSeconds > 0 ? Math.max(limitSeconds - elapsed, 0) : elapsed;
        tv_ti_time.setText((limitSeconds > 0 ? "剩余 " : "用时 ") + formatTime(s));
    }

    public static String formatTime(long seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The questions without an answer that counts. */
    private int blanks() {
        int blank = 0;
        for (New_TKQuestionBean.EntityBean q : list) {
            if (answerOf(q).isEmpty()) {
                blank++;
            }
        }
        return blank;
    }

    private void confirmSubmit() {
        int blank = blanks();
        if (blank == 0) {
            submit(2);
            return;
        }
        new IDialog() {
            @Override
            public void rightButton() {
                submit(2);
            }

            @Override
            public void leftButton() {
            }
        }.showDialog(this, "提示", "还有" + blank + "道题没有作答，确定交卷吗？", "交卷", "继续答题");
    }

    /**
     * 交卷 (isComplete 2), or saving an unfinished practice while the screen closes (1, nothing shown):
     * every answer ("" when blank) as question_info, and the seconds used as cost_time.
     */
    private void submit(int isComplete) {
        if (submitted) {
            return;
        }
        submitted = true;
        handler.removeCallbacks(tick);
        List<ArrayTiE> answers = new ArrayList<>();
        for (New_TKQuestionBean.EntityBean q : list) {
            answers.add(new ArrayTiE(q.getId(), answerOf(q)));
        }
        params.put("question_info", JSON.toJSONString(answers));
        params.put("cost_time", elapsed);
        params.put("is_complete", isComplete);
        String url = submitUrl != null ? submitUrl : kind == KIND_CHOICE ? Address.NEWTIKUPRACTICESCORE : Address.TIKUPRACTICEFINISH;
        if (isComplete != 2) {
            HH.init(url, params).call(new EntityHttpResponseHandler() {
                @Override
                public void callBack(String response) {
                }
            }).post();
            return;
        }
        HH.init(url, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                submitAnswerBean bean = JSON.parseObject(response, submitAnswerBean.class);
                if (bean.isSuccess() && bean.getEntity() != null) {
                    onSubmitted(bean.getEntity().getPractice_record_id());
                } else {
                    resumeClock();
                    showToast(TextUtils.isEmpty(bean.getMessage()) ? "交卷失败" : bean.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                super.onFailure(statusCode, headers, s, throwable);
                resumeClock();
                showToast("交卷失败，请检查网络");
            }
        }).post();
    }

    /** After a failed 交卷 the answering goes on; a clock already at its limit stays stopped. */
    private void resumeClock() {
        submitted = false;
        if (limitSeconds <= 0 || elapsed < limitSeconds) {
            handler.postDelayed(tick, 1000);
        }
    }

    /** Opens the record's result: TikuFinishA for choice questions, TikuImageVoiceFinishA for 实务. */
    protected void onSubmitted(long recordId) {
        Intent intent = new Intent(this, kind == KIND_CHOICE ? TikuFinishA.class : TikuImageVoiceFinishA.class);
        intent.putExtra("recordid", recordId);
        intent.putExtra("type", getIntent().getIntExtra("type", 1));
        startActivity(intent);
        finish();
    }

    /** 移除: drops the question shown from the wrong-question set. */
    private void removeTi() {
        final New_TKQuestionBean.EntityBean q = list.get(current);
        RequestParams removeParams = new RequestParams();
        removeParams.put("wrongSetId", wrongSetId);
        removeParams.put("questionid", q.getId());
        HH.init(Address.NEWTIKUERRTIREMOVE, removeParams).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String response) {
                BaseEntity bean = JSON.parseObject(response, BaseEntity.class);
                if (!bean.isSuccess()) {
                    showToast(bean.getMessage());
                    return;
                }
                showToast("移除成功");
                list.remove(q);
                if (list.isEmpty()) {
                    finish();
                    return;
                }
                current = Math.min(current, list.size() - 1);
                show();
            }
        }).post();
    }

    /** 答题卡: green = answered right, red = answered wrong or not answered; a cell jumps to its question. */
    private void showCard() {
        View view = View.inflate(this, R.layout.tikuti_card, null);
        TextView tv_sum = view.findViewById(R.id.tv_tikucard_sum);
        GridView gv = view.findViewById(R.id.gv_tikucard);
        List<RecordTi> tis = new ArrayList<>();
        int right = 0, wrong = 0;
        for (New_TKQuestionBean.EntityBean q : list) {
            String mine = answerOf(q);
            int state = mine.isEmpty() ? 0 : mine.equals(q.getQuestion_answer()) ? 1 : 2;
            right += state == 1 ? 1 : 0;
            wrong += state == 2 ? 1 : 0;
            tis.add(new RecordTi(null, getIntent().getLongExtra("recordid", 0), q.getId(), state));
        }
        tv_sum.setText("答对 " + right + "   答错 " + wrong + "   未答 " + (list.size() - right - wrong));
        gv.setAdapter(new GridTikuAdpt(this, tis));
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("答题卡")
                .setView(view)
                .setNegativeButton("关闭", null)
                .create();
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
                go(position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_RECORD_AUDIO) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        } else {
            showToast("录音作答需要使用麦克风，请允许录音权限");
        }
    }

    /** 录音作答: records the question shown into a file of the app's own until 停止录音. */
    private void startRecording() {
        recorded = list.get(current);
        recording = new File(getFilesDir(), "voice_" + recorded.getId() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recording.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            showToast("录音失败，请重试");
        }
        show();
    }

    /** 停止录音: the recording is uploaded, and the URL the server answers becomes the question's answer. */
    private void stopRecording() {
        final New_TKQuestionBean.EntityBean q = recorded;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            showToast("录音时间太短");
            return;
        } finally {
            recorder.release();
            recorder = null;
            show();
        }
        RequestParams voiceParams = new RequestParams();
        voiceParams.put("questionid", q.getId());
        try {
            voiceParams.put("file", recording);
        } catch (FileNotFoundException e) {
            showToast("录音失败，请重试");
            return;
        }
        HH.init(Address.TIKUAUDIO, voiceParams).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                StringEntity bean = JSON.parseObject(response, StringEntity.class);
                if ("true".equals(bean.getSuccess()) && !TextUtils.isEmpty(bean.getEntity())) {
                    q.setUser_option(bean.getEntity());
                    showToast("录音已保存");
                    show();
                } else {
                    showToast("录音上传失败");
                }
            }
        }).post();
    }

    /** 记笔记: the user's note on the question shown, saved (replacing the one before) and shown at once. */
    private void takeNote() {
        final New_TKQuestionBean.EntityBean q = list.get(current);
        View view = View.inflate(this, R.layout.tiku_note, null);
        final EditText et = view.findViewById(R.id.et_ti_note);
        et.setText(q.getNote());
        new AlertDialog.Builder(this)
                .setTitle("记笔记")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        final String note = et.getText().toString().trim();
                        if (note.isEmpty()) {
                            showToast("笔记内容不能为空");
                            return;
                        }
                        RequestParams noteParams = new RequestParams();
                        noteParams.put("questionid", q.getId());
                        noteParams.put("content", note);
                        HH.init(Address.TKTAKENOTE, noteParams).call(new EntityHttpResponseHandler(New_TKBaseTiA.this, false) {
                            @Override
                            public void callBack(String response) {
                                BaseEntity bean = JSON.parseObject(response, BaseEntity.class);
                                if (bean.isSuccess()) {
                                    q.setNote(note);
                                    show();
                                }
                                showToast(bean.getMessage());
                            }
                        }).post();
                    }
                })
                .show();
    }

    /** 收藏 (status 1) or 取消收藏 (2) of the question shown. */
    private void collect(final int status) {
        final New_TKQuestionBean.EntityBean q = list.get(current);
        RequestParams collectParams = new RequestParams();
        collectParams.put("questionid", q.getId());
        collectParams.put("subjectid", TextUtils.isEmpty(subjectId) ? Constants.SUBJECTID : subjectId);
        collectParams.put("type", getIntent().getIntExtra("type", 1));
        collectParams.put("status", status);
        HH.init(Address.TKCOLLECT, collectParams).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String response) {
                BaseEntity bean = JSON.parseObject(response, BaseEntity.class);
                if (bean.isSuccess()) {
                    q.setCollect_status(status == 1 ? 1 : 0);
                    showToast(status == 1 ? "收藏成功" : "收藏取消");
                    show();
                } else {
                    showToast(bean.getMessage());
                }
            }
        }).post();
    }

    /** Leaving an unfinished practice (返回, back, or being closed) saves it. */
    @Override
    protected void onPause() {
        super.onPause();
        if (recorder != null) {//leaving while recording keeps nothing
            recorder.release();
            recorder = null;
            show();
        }
        if (isFinishing() && !submitted && saveOnLeave && mode == MODE_PRACTICE && (!shown.isEmpty() || blanks() < list.size())) {
            submit(1);
            showToast("已保存做题进度");
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
