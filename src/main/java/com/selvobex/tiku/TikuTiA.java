package com.selvobex.tiku;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.GridTikuAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.Constants;
import com.selvobex.dao.RecordTi;
import com.selvobex.entity.ArrayTiE;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.submitAnswerBean;
import com.selvobex.entity.TikuTiE;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.view.NoScrollListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择题做题 of the old question bank: one question at a time, options as a list, 答题卡 and 交卷. A started
 * practice that is left unfinished is saved to its record (is_complete 1) when the screen closes, so the
 * practice records can continue it.
 * Extras: id (section id, long), type (int), moshi ("2" answer mode; another value shows every answer at once),
 * title, recordid (long, a record to continue), dotime (long seconds already spent), subjectId, isAdd (false:
 * dotime is the time left and the clock counts down, submitting at 0).
 */
public class TikuTiA extends BaseActivity {

    protected long id, recordid, dotime;
    protected int type;
    protected String moshi, subjectId;
    private boolean countDown, submitted;
    private long elapsed;
    private int index;
    private String selectMore = "";
    private String[] keys = new String[0], texts = new String[0];
    protected final List<TikuTiE.EntityBean> list = new ArrayList<>();

    private TextView tv_num, tv_time, tv_collect, tv_null, tv_question, tv_confirm, tv_answer, tv_analysis,
            tv_prev, tv_card, tv_next, tv_submit;
    private ScrollView sv_content;
    private LinearLayout ll_analysis;
    private NoScrollListView lv_option;
    private OptionAdapter optionAdapter;

    private final Handler handler = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            showTime();
            if (countDown && dotime - elapsed <= 0) {
                showToast("考试时间到，自动交卷");
                submit(2);
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void initView() {
        Intent it = getIntent();
        id = it.getLongExtra("id", 0);
        type = it.getIntExtra("type", 1);
        moshi = it.getStringExtra("moshi");
        recordid = it.getLongExtra("recordid", 0);
        dotime = it.getLongExtra("dotime", 0);
        subjectId = it.getStringExtra("subjectId");
        if (TextUtils.isEmpty(subjectId)) {
            subjectId = Constants.SUBJECTID;
        }
        countDown = !it.getBooleanExtra("isAdd", true) && dotime > 0;
        setContentViewWhileBar(R.layout.tikuti_a, it.getStringExtra("title"));
        tv_num = findViewById(R.id.tv_tikuti_num);
        tv_time = findViewById(R.id.tv_tikuti_time);
        tv_collect = findViewById(R.id.tv_tikuti_collect);
        tv_null = findViewById(R.id.tv_tikuti_null);
        sv_content = findViewById(R.id.sv_tikuti);
        tv_question = findViewById(R.id.tv_tikuti_question);
        lv_option = findViewById(R.id.lv_tikuti_option);
        tv_confirm = findViewById(R.id.tv_tikuti_confirm);
        ll_analysis = findViewById(R.id.ll_tikuti_analysis);
        tv_answer = findViewById(R.id.tv_tikuti_answer);
        tv_analysis = findViewById(R.id.tv_tikuti_analysis);
        tv_prev = findViewById(R.id.tv_tikuti_prev);
        tv_card = findViewById(R.id.tv_tikuti_card);
        tv_next = findViewById(R.id.tv_tikuti_next);
        tv_submit = findViewById(R.id.tv_tikuti_submit);
        optionAdapter = new OptionAdapter();
        lv_option.setAdapter(optionAdapter);
        if (isRecite()) {
            tv_submit.setVisibility(View.GONE);
        }
        sv_content.setVisibility(View.GONE);
        loadQuestions();
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, tv_collect, tv_confirm, tv_prev, tv_card, tv_next, tv_submit);
        lv_option.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                chooseOption(position);
            }
        });
    }

    /** 前往答题 for a section, or 继续答题 for a saved record. */
    protected void loadQuestions() {
        RequestParams params = new RequestParams();
        String url;
        if (recordid > 0) {
            url = Address.TKKEEPDOTI;
            params.put("recordid", recordid);
        } else {
            url = Address.TKTI;
            params.put("sectionid", id);
        }
        params.put("type", type);
        params.put("subjectid", subjectId);
        requestQuestions(url, params);
    }

    protected void requestQuestions(String url, RequestParams params) {
        HH.init(url, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                TikuTiE bean = JSON.parseObject(response, TikuTiE.class);
                if (bean.isSuccess() && bean.getEntity() != null && bean.getEntity().size() > 0) {
                    list.addAll(bean.getEntity());
                    // a continued record opens at its first unanswered question
                    index = 0;
                    while (index < list.size() - 1 && !TextUtils.isEmpty(list.get(index).getUser_option())) {
                        index++;
                    }
                    sv_content.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);
                    showQuestion();
                    showTime();
                    handler.postDelayed(tick, 1000);
                } else {
                    tv_null.setVisibility(View.VISIBLE);
                    showToast(TextUtils.isEmpty(bean.getMessage()) ? "暂无题目" : bean.getMessage());
                }
            }
        }).post();
    }

    /** Whether closing the screen unfinished saves the record; the no-save screen says no. */
    protected boolean saveProgress() {
        return !isRecite();
    }

    private boolean isRecite() {
        return moshi != null && !"2".equals(moshi);
    }

    private boolean isMore(TikuTiE.EntityBean q) {
        return "2".equals(q.getQuestion_type());
    }

    private void showQuestion() {
        TikuTiE.EntityBean q = list.get(index);
        tv_num.setText((index + 1) + "/" + list.size());
        String typeName = !TextUtils.isEmpty(q.getType_name()) ? q.getType_name() : (isMore(q) ? "多选题" : "单选题");
        tv_question.setText(Html.fromHtml("<font color=#387DFC>[" + typeName + "]</font>" + q.getQuestion()));
        splitOptions(q.getQuestion_select());
        selectMore = "";
        boolean shown = isRecite() || !TextUtils.isEmpty(q.getUser_option());
        tv_confirm.setVisibility(isMore(q) && !shown ? View.VISIBLE : View.GONE);
        ll_analysis.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            String answer = q.getQuestion_answer();
            String mine = q.getUser_option();
            if (TextUtils.isEmpty(mine)) {
                tv_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + answer + "</font>"));
            } else {
                String color = mine.equals(answer) ? "#387EFC" : "red";
                tv_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + answer + "</font>，你的答案是<font color="
                        + color + ">" + mine + "</font>。"));
            }
            tv_analysis.setText(Html.fromHtml("解析：" + (q.getQuestion_describe() == null ? "" : q.getQuestion_describe())));
        }
        tv_collect.setText(q.getCollect_status() == 1 ? "已收藏" : "收藏");
        optionAdapter.notifyDataSetChanged();
        sv_content.scrollTo(0, 0);
    }

    /** "A.text<br />B.text" → keys A, B and their texts. */
    private void splitOptions(String select) {
        if (TextUtils.isEmpty(select)) {
            keys = new String[0];
            texts = new String[0];
            return;
        }
        String[] items = select.split("<br />");
        keys = new String[items.length];
        texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            String[] kv = items[i].split("\\.", 2);
            keys[i] = kv[0].trim();
            texts[i] = kv.length > 1 ? kv[1] : "";
        }
    }

    private void chooseOption(int position) {
        if (list.isEmpty() || isRecite() || position >= keys.length) {
            return;
        }
        TikuTiE.EntityBean q = list.get(index);
        if (!TextUtils.isEmpty(q.getUser_option())) {
            return;
        }
        if (isMore(q)) {
            // picks are kept in option order, so tapping C then A gives "AC"
            StringBuilder sb = new StringBuilder();
            for (String key : keys) {
                boolean picked = selectMore.contains(key);
                if (key.equals(keys[position])) {
                    picked = !picked;
                }
                if (picked) {
                    sb.append(key);
                }
            }
            selectMore = sb.toString();
            optionAdapter.notifyDataSetChanged();
        } else {
            q.setUser_option(keys[position]);
            showQuestion();
        }
    }

    private void showTime() {
        long s = countDown ? Math.max(0, dotime - elapsed) : dotime + elapsed;
        tv_time.setText((countDown ? "剩余 " : "用时 ") + formatTime(s));
    }

    private long costTime() {
        return countDown ? elapsed : dotime + elapsed;
    }

    public static String formatTime(long seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    private int answeredCount() {
        int n = 0;
        for (TikuTiE.EntityBean q : list) {
            if (!TextUtils.isEmpty(q.getUser_option())) {
                n++;
            }
        }
        return n;
    }

    static long toLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (list.isEmpty()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_tikuti_collect:
                collect(list.get(index).getCollect_status() == 1 ? 2 : 1);
                break;
            case R.id.tv_tikuti_confirm:
                if (TextUtils.isEmpty(selectMore)) {
                    showToast("请选择答案");
                } else {
                    list.get(index).setUser_option(selectMore);
                    showQuestion();
                }
                break;
            case R.id.tv_tikuti_prev:
                if (index > 0) {
                    index--;
                    showQuestion();
                } else {
                    showToast("已经是第一题了");
                }
                break;
            case R.id.tv_tikuti_next:
                if (index < list.size() - 1) {
                    index++;
                    showQuestion();
                } else {
                    showToast("已经是最后一题了");
                }
                break;
            case R.id.tv_tikuti_card:
                showCard();
                break;
            case R.id.tv_tikuti_submit:
                int none = list.size() - answeredCount();
                if (none > 0) {
                    new AlertDialog.Builder(this)
                            .setMessage("还有" + none + "道题没有作答，确定交卷吗？")
                            .setPositiveButton("交卷", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submit(2);
                                }
                            })
                            .setNegativeButton("继续答题", null)
                            .show();
                } else {
                    submit(2);
                }
                break;
        }
    }

    /** 答题卡: green = answered right, red = answered wrong or not answered; a cell jumps to its question. */
    private void showCard() {
        View view = View.inflate(this, R.layout.tikuti_card, null);
        TextView tv_sum = view.findViewById(R.id.tv_tikucard_sum);
        GridView gv = view.findViewById(R.id.gv_tikucard);
        List<RecordTi> tis = new ArrayList<>();
        int right = 0, wrong = 0, none = 0;
        for (TikuTiE.EntityBean q : list) {
            int state;
            if (TextUtils.isEmpty(q.getUser_option())) {
                state = 0;
                none++;
            } else if (q.getUser_option().equals(q.getQuestion_answer())) {
                state = 1;
                right++;
            } else {
                state = 2;
                wrong++;
            }
            tis.add(new RecordTi(null, recordid, q.getId(), state));
        }
        tv_sum.setText("答对 " + right + "   答错 " + wrong + "   未答 " + none);
        gv.setAdapter(new GridTikuAdpt(this, tis));
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("答题卡")
                .setView(view)
                .setNegativeButton("关闭", null)
                .create();
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
                index = position;
                showQuestion();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** status 1 收藏, 2 取消收藏. */
    private void collect(final int status) {
        final TikuTiE.EntityBean q = list.get(index);
        RequestParams params = new RequestParams();
        params.put("questionid", q.getId());
        params.put("subjectid", subjectId);
        params.put("type", type);
        params.put("status", status);
        HH.init(Address.TKCOLLECT, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String response) {
                BaseEntity bean = JSON.parseObject(response, BaseEntity.class);
                if (bean.isSuccess()) {
                    q.setCollect_status(status == 1 ? 1 : 0);
                    showToast(status == 1 ? "收藏成功" : "收藏取消");
                    if (!list.isEmpty() && list.get(index) == q) {
                        tv_collect.setText(status == 1 ? "已收藏" : "收藏");
                    }
                } else {
                    showToast(bean.getMessage());
                }
            }
        }).post();
    }

    /**
     * is_complete 2 交卷 (then the result screen), 1 saves the unfinished record while the screen closes.
     * question_info: [{questionid, user_option}] for every question, "" when unanswered; the reply
     * names the record (practice_record_id).
     */
    protected void submit(final int isComplete) {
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
        params.put("subjectid", subjectId);
        params.put("cost_time", costTime());
        params.put("is_complete", isComplete);
        params.put("question_info", JSON.toJSONString(answers));
        if (isComplete != 2) {
            // the screen is closing: no dialog, nothing shown
            HH.init(Address.TKFINISH, params).call(new EntityHttpResponseHandler() {
                @Override
                public void callBack(String response) {
                }
            }).post();
            return;
        }
        HH.init(Address.TKFINISH, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                submitAnswerBean bean = JSON.parseObject(response, submitAnswerBean.class);
                if (bean.isSuccess() && bean.getEntity() != null) {
                    Intent intent = new Intent(TikuTiA.this, TikuFinishA.class);
                    intent.putExtra("recordid", (long) bean.getEntity().getPractice_record_id());
                    intent.putExtra("type", type);
                    startActivity(intent);
                    finish();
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

    /** After a failed 交卷 the practice goes on; a clock already at 0 stays stopped. */
    private void resumeClock() {
        submitted = false;
        if (!countDown || dotime - elapsed > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    /** Leaving an unfinished practice (返回, back, or being closed) saves it. */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing() && !submitted && saveProgress() && answeredCount() > 0) {
            submit(1);
            showToast("已保存做题进度");
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Option rows: picks in blue before answering; afterwards the right keys green and wrong picks red. */
    class OptionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return keys.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = View.inflate(TikuTiA.this, R.layout.tiku_option, null);
            TextView tv_abc = convertView.findViewById(R.id.tv_item_doti_abc);
            TextView tv_content = convertView.findViewById(R.id.tv_item_doti_content);
            tv_abc.setText(keys[position]);
            tv_content.setText(Html.fromHtml(texts[position]));
            tv_abc.setBackgroundResource(R.drawable.shape_tiku_abcd);
            tv_abc.setTextColor(Color.parseColor("#387DFC"));
            TikuTiE.EntityBean q = list.get(index);
            String mine = q.getUser_option();
            String answer = q.getQuestion_answer() == null ? "" : q.getQuestion_answer();
            if (!TextUtils.isEmpty(mine) || isRecite()) {
                if (!TextUtils.isEmpty(mine) && mine.contains(keys[position])) {
                    tv_abc.setBackgroundResource(R.drawable.shape_tiku_select_no);
                    tv_abc.setTextColor(Color.WHITE);
                }
                if (answer.contains(keys[position])) {
                    tv_abc.setBackgroundResource(R.drawable.shape_tiku_select_ok);
                    tv_abc.setTextColor(Color.WHITE);
                }
            } else if (selectMore.contains(keys[position])) {
                tv_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_blue);
                tv_abc.setTextColor(Color.WHITE);
            }
            return convertView;
        }
    }
}
