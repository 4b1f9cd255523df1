package com.selvobex.new_tiku;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.Constants;
import com.selvobex.application.SPManager;
import com.selvobex.entity.ArrayTiE;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.New_TKQuestionBean;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The question screen shared by the legacy question bank (金题库) screens. It loads a list of
 * questions from loadUrl with params and shows one at a time (上一题/下一题). The kind is the
 * lists' section_type: choice (options), subjective (a text answer) or 看图语音 (a picture and a
 * text answer; recording is not available here). The mode decides what the user does:
 * MODE_ANSWER answers every question and hands in (交卷) the answers with the time used;
 * MODE_REDO redoes a wrong-question set, checking each answer at once, and 移除 drops a question
 * from the set; MODE_SHOW shows each question with its answer and analysis (背题, 解析, 收藏, 笔记).
 * Subclasses only set these in setup().
 */
public abstract class New_TKBaseTiA extends BaseActivity {

    protected static final int KIND_CHOICE = 1, KIND_SUBJECTIVE = 2, KIND_IMAGE = 3;
    protected static final int MODE_ANSWER = 1, MODE_REDO = 2, MODE_SHOW = 3;

    protected int kind = KIND_CHOICE;
    protected int mode = MODE_SHOW;
    protected String title;
    protected String loadUrl;
    /** Sent with the load and, in answer mode, again with question_info and cost_time on 交卷. */
    protected RequestParams params = new RequestParams();
    /** Answer mode: seconds allowed (counted down, then handed in automatically); 0 = no limit. */
    protected long limitSeconds;
    /** Answer mode: seconds used, counted up from the value a resumed record brings. */
    protected long elapsed;
    /** Redo mode: the wrong-question set that 移除 removes from. */
    private long wrongSetId;

    private List<New_TKQuestionBean.EntityBean> list = new ArrayList<>();
    /** Questions whose answer and analysis are showing (all of them in MODE_SHOW). */
    private Set<New_TKQuestionBean.EntityBean> shown = new HashSet<>();
    private int current;
    private boolean submitted;
    private TextView tv_ti_num, tv_ti_time, tv_ti_stem, tv_ti_reveal, tv_ti_answer, tv_ti_analysis, tv_ti_note,
            tv_ti_prev, tv_ti_remove, tv_ti_submit, tv_ti_next;
    private ImageView iv_ti_image;
    private LinearLayout ll_ti_options, ll_ti_analysis;
    private EditText et_ti_answer;
    private View bt_ti_record;
    private final Handler handler = new Handler();

    /** Sets kind, mode, loadUrl and params (and title, limitSeconds, elapsed where they differ). */
    protected abstract void setup();

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        setup();
        setContentViewWhileBar(R.layout.new_tiku_question, title == null ? "" : title);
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
        tv_ti_prev = findViewById(R.id.tv_ti_prev);
        tv_ti_remove = findViewById(R.id.tv_ti_remove);
        tv_ti_submit = findViewById(R.id.tv_ti_submit);
        tv_ti_next = findViewById(R.id.tv_ti_next);
        tv_ti_remove.setVisibility(mode == MODE_REDO ? View.VISIBLE : View.GONE);
        tv_ti_submit.setVisibility(mode == MODE_ANSWER ? View.VISIBLE : View.GONE);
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
        ClickUtils.setClickListener(this, tv_ti_prev, tv_ti_next, tv_ti_submit, tv_ti_remove, tv_ti_reveal, bt_ti_record);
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
                    current--;
                    show();
                } else {
                    showToast("已经是第一题了");
                }
                break;
            case R.id.tv_ti_next:
                if (current < list.size() - 1) {
                    current++;
                    show();
                } else {
                    showToast("已经是最后一题了");
                }
                break;
            case R.id.tv_ti_reveal://查看答案
                shown.add(list.get(current));
                show();
                break;
            case R.id.tv_ti_submit://交卷
                confirmSubmit();
                break;
            case R.id.tv_ti_remove://移除
                removeTi();
                break;
            case R.id.bt_ti_record:
                showToast("录音功能在此不可用");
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
                current = 0;
                for (int i = list.size() - 1; i >= 0; i--) {
                    // A redo starts from blank answers; a resumed record opens at its first
                    // unanswered question.
                    if (mode == MODE_REDO) {
                        list.get(i).setUser_option("");
                    } else if (mode == MODE_ANSWER && TextUtils.isEmpty(list.get(i).getUser_option())) {
                        current = i;
                    }
                }
                if (mode == MODE_ANSWER) {
                    tv_ti_time.setVisibility(View.VISIBLE);
                    showTime();
                    handler.postDelayed(tick, 1000);
                }
                show();
            }
        }).post();
    }

    private void show() {
        New_TKQuestionBean.EntityBean q = list.get(current);
        boolean isShown = mode == MODE_SHOW || shown.contains(q);
        String chosen = q.getUser_option() == null ? "" : q.getUser_option();
        String answer = q.getQuestion_answer() == null ? "" : q.getQuestion_answer();
        tv_ti_num.setText((current + 1) + "/" + list.size());
        String typeName = TextUtils.isEmpty(q.getType_name()) ? "" : "<font color=#387DFC>[" + q.getType_name() + "]</font>";
        tv_ti_stem.setText(Html.fromHtml(typeName + q.getQuestion()));
        if (kind == KIND_IMAGE && !TextUtils.isEmpty(q.getQuestion_images())) {
            iv_ti_image.setVisibility(View.VISIBLE);
            Glide.with(this).load(q.getQuestion_images()).into(iv_ti_image);
        } else {
            iv_ti_image.setVisibility(View.GONE);
        }
        showOptions(q, isShown, chosen, answer);
        boolean writing = kind != KIND_CHOICE && mode != MODE_SHOW;
        et_ti_answer.setVisibility(writing ? View.VISIBLE : View.GONE);
        et_ti_answer.setEnabled(!isShown);
        if (!chosen.equals(et_ti_answer.getText().toString())) {
            et_ti_answer.setText(chosen);
        }
        bt_ti_record.setVisibility(writing && kind == KIND_IMAGE ? View.VISIBLE : View.GONE);
        // A single choice is checked by the tap itself; multiple choice and written answers by 查看答案.
        boolean needsReveal = kind != KIND_CHOICE || "2".equals(q.getQuestion_type());
        tv_ti_reveal.setVisibility(mode == MODE_REDO && !isShown && needsReveal ? View.VISIBLE : View.GONE);
        ll_ti_analysis.setVisibility(isShown ? View.VISIBLE : View.GONE);
        if (isShown) {
            if (kind == KIND_CHOICE) {
                String color = answer.equals(chosen) ? "#387EFC" : "red";
                tv_ti_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + answer + "</font>"
                        + (chosen.isEmpty() ? "。" : "，你的答案是<font color=" + color + ">" + chosen + "</font>。")));
            } else {
                tv_ti_answer.setText(Html.fromHtml("参考答案：" + answer
                        + (chosen.isEmpty() ? "" : "<br />你的答案：" + TextUtils.htmlEncode(chosen))));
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
            if (mode == MODE_REDO) {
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
                submit();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void showTime() {
        long s = limitSeconds > 0 ? Math.max(limitSeconds - elapsed, 0) : elapsed;
        tv_ti_time.setText((limitSeconds > 0 ? "剩余 " : "用时 ") + String.format("%02d:%02d", s / 60, s % 60));
    }

    private void confirmSubmit() {
        int blank = 0;
        for (New_TKQuestionBean.EntityBean q : list) {
            if (TextUtils.isEmpty(q.getUser_option())) {
                blank++;
            }
        }
        if (blank == 0) {
            submit();
            return;
        }
        new IDialog() {
            @Override
            public void rightButton() {
                submit();
            }

            @Override
            public void leftButton() {
            }
        }.showDialog(this, "提示", "还有" + blank + "道题未作答，确定交卷吗？", "交卷", "继续答题");
    }

    /** 交卷: every answer ("" when blank) as question_info, and the seconds used as cost_time. */
    private void submit() {
        if (submitted) {
            return;
        }
        submitted = true;
        handler.removeCallbacks(tick);
        List<ArrayTiE> answers = new ArrayList<>();
        for (New_TKQuestionBean.EntityBean q : list) {
            answers.add(new ArrayTiE(q.getId(), q.getUser_option() == null ? "" : q.getUser_option()));
        }
        params.put("question_info", JSON.toJSONString(answers));
        params.put("cost_time", elapsed);
        String url = kind == KIND_CHOICE ? Address.NEWTIKUPRACTICESCORE : Address.TIKUPRACTICEFINISH;
        HH.init(url, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                submitAnswerBean bean = JSON.parseObject(response, submitAnswerBean.class);
                if (bean.isSuccess() && bean.getEntity() != null) {
                    onSubmitted(bean.getEntity().getPractice_record_id());
                } else {
                    submitted = false;
                    showToast(bean.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                super.onFailure(statusCode, headers, s, throwable);
                submitted = false;
                showToast("交卷失败，请重试");
            }
        }).post();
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

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
