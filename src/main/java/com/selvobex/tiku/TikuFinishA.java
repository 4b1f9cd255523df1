/*
 * Loads the report of one finished practice record and lets each answer-card cell open that
 * question's statistics. initView hides the content, then initData posts recordid and type to the
 * analysis address. On success it fills the name, time, accuracy and counts, copies the questions
 * into dos, builds the answer card from dos, and flattens the section tree into rows for
 * TKFinishAdpt. dos is shared with showStatistics, which looks up a question id by card position,
 * so the card must be built from dos in the same order. timeText is public and static, so other
 * result screens format their time line the same way.
 */
package com.selvobex.tiku;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.GridTikuAdpt;
import com.selvobex.adapter.TKFinishAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.dao.RecordTi;
import com.selvobex.entity.TKAnalysisE;
import com.selvobex.entity.TikuStatisticsE;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.new_tiku.New_TKBaseTiA;
import com.selvobex.view.NoScrollGridView;
import com.selvobex.view.NoScrollListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a finished practice record (答题解析): accuracy, counts and time, the answer card (a cell shows that
 * question's answer, analysis and statistics) and the per-section rows of TKFinishAdpt, whose icon practises the
 * section again. Extras: recordid (long), type (int).
 */
public class TikuFinishA extends BaseActivity {

    /**
     * 0 when the extra is missing; it is sent to the server as is.
     */
    private long recordid;
    private int type;
    private TextView tv_name, tv_rate, tv_count, tv_time, tv_null;
    private ScrollView sv_content;
    private NoScrollGridView gv_card;
    private NoScrollListView lv_section;
    private final List<TKAnalysisE.EntityBean.DosBean> dos = new ArrayList<>();

    @Override
    public void initView() {
        recordid = getIntent().getLongExtra("recordid", 0);
        type = getIntent().getIntExtra("type", 1);
        setContentViewWhileBar(R.layout.tikufinish_a, "练习报告");
        tv_name = findViewById(R.id.tv_tikufinish_name);
        tv_rate = findViewById(R.id.tv_tikufinish_rate);
        tv_count = findViewById(R.id.tv_tikufinish_count);
        tv_time = findViewById(R.id.tv_tikufinish_time);
        tv_null = findViewById(R.id.tv_tikufinish_null);
        sv_content = findViewById(R.id.sv_tikufinish);
        gv_card = findViewById(R.id.gv_tikufinish);
        lv_section = findViewById(R.id.lv_tikufinish);
        // The content stays hidden until a successful response, so a failed load shows only
        // tv_null.
        sv_content.setVisibility(View.GONE);
        initData();
    }

    @Override
    public void addOnClick() {
        // The tapped cell's position goes straight to showStatistics, which uses it as an index
        // into dos.
        gv_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                showStatistics(position);
            }
        });
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("recordid", recordid);
        params.put("type", type);
        HH.init(Address.TKANAYLSIS, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                TKAnalysisE bean = JSON.parseObject(response, TKAnalysisE.class);
                // On failure tv_null is shown, and the toast uses the server message or falls back
                // to 暂无解析.
                if (!bean.isSuccess() || bean.getEntity() == null) {
                    tv_null.setVisibility(View.VISIBLE);
                    showToast(TextUtils.isEmpty(bean.getMessage()) ? "暂无解析" : bean.getMessage());
                    return;
                }
                TKAnalysisE.EntityBean entity = bean.getEntity();
                sv_content.setVisibility(View.VISIBLE);
                tv_null.setVisibility(View.GONE);
                TKAnalysisE.EntityBean.PracticeInfoBean info = entity.getPracticeInfo();
                // practiceInfo and attr are each optional; when one is missing, its text views
                // keep their layout text.
                if (info != null) {
                    tv_name.setText(info.getExercise_name());
                    tv_time.setText(timeText(info.getCost_time(), info.getExamination_time()));
                }
                TKAnalysisE.EntityBean.AttrBean attr = entity.getAttr();
                if (attr != null) {
                    // truef is shown as a percentage, so 80 gives "80%".
                    tv_rate.setText(attr.getTruef() + "%");
                    tv_count.setText("共" + attr.getTotalNum() + "题，答对" + attr.getTrueNum() + "题，答错" + attr.getError() + "题");
                }
                if (entity.getDos() != null) {
                    dos.addAll(entity.getDos());
                }
                // is_error "0" is a right answer; anything else (wrong, not answered) is not
                List<RecordTi> tis = new ArrayList<>();
                for (TKAnalysisE.EntityBean.DosBean d : dos) {
                    // Each question becomes a card cell with state 1 or 2, in dos order. A
                    // question id that is not a number becomes 0 through toLong.
                    tis.add(new RecordTi(null, recordid, toLong(d.getQuestionid()), "0".equals(d.getIs_error()) ? 1 : 2));
                }
                gv_card.setAdapter(new GridTikuAdpt(TikuFinishA.this, tis));
                List<TKAnalysisE.EntityBean.HtmlBean> rows = new ArrayList<>();
                // The tree is flattened before the adapter is built, so the section list shows
                // every level at once.
                flatten(entity.getHtml(), rows);
                lv_section.setAdapter(new TKFinishAdpt(TikuFinishA.this, rows));
            }
        }).post();
    }

    /** 用时 of a record and, when known, its 交卷时间. */
    public static String timeText(String costTime, String examinationTime) {
        // A cost time that is null or not a number is formatted as 0 through toLong. The 交卷时间 part
        // is appended only when examinationTime is non-empty.
        return "用时 " + New_TKBaseTiA.formatTime(toLong(costTime))
                + (TextUtils.isEmpty(examinationTime) ? "" : "    交卷时间 " + examinationTime);
    }

    /**
     * Any parse failure, null included, yields 0 instead of throwing, so malformed server fields
     * never abort the callback.
     */
    private static long toLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The section tree as rows, each node followed by its sons (shown expanded). */
    private void flatten(List<TKAnalysisE.EntityBean.HtmlBean> nodes, List<TKAnalysisE.EntityBean.HtmlBean> rows) {
        // A null son list ends the recursion for that branch.
        if (nodes == null) {
            return;
        }
        for (TKAnalysisE.EntityBean.HtmlBean node : nodes) {
            // Depth-first, with each node placed before its sons. A tree A(sons B, C) followed by
            // D gives rows A, B, (B's sons), C, D. Only nodes that have at least one son are
            // flagged through setE.
            node.setE(node.getSon() != null && node.getSon().size() > 0);
            rows.add(node);
            flatten(node.getSon(), rows);
        }
    }

    /** 题目统计信息 of one answer-card question. */
    private void showStatistics(final int position) {
        RequestParams params = new RequestParams();
        params.put("recordid", recordid);
        // Relies on the card having been built from dos in the same order, so position n is the
        // n-th question.
        params.put("questionid", dos.get(position).getQuestionid());
        HH.init(Address.NEWTIKUSTATISTICS, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                TikuStatisticsE bean = JSON.parseObject(response, TikuStatisticsE.class);
                // A failed lookup only shows a toast, and no dialog opens.
                if (!bean.isSuccess() || bean.getEntity() == null) {
                    showToast(bean.getMessage());
                    return;
                }
                TikuStatisticsE.EntityBean e = bean.getEntity();
                // An empty user option is shown as a grey 未作答.
                String mine = TextUtils.isEmpty(e.getUser_option()) ? "<font color=#999999>未作答</font>" : e.getUser_option();
                // The message is assembled as HTML and rendered with Html.fromHtml below. A null
                // analysis becomes empty text, and an empty 易错项 shows 无.
                String text = e.getQuestion()
                        + "<br /><br />正确答案：<font color=#387EFC>" + e.getQuestion_answer() + "</font>"
                        + "<br />你的答案：" + mine
                        + "<br />全站正确率：" + e.getAccuracy() + "%"
                        + "<br />作答次数：" + e.getDo_num()
                        + "<br />易错项：" + (TextUtils.isEmpty(e.getError_option()) ? "无" : e.getError_option())
                        + "<br /><br />解析：" + (e.getQuestion_describe() == null ? "" : e.getQuestion_describe());
                // The title counts from 1, so the cell at position 0 is titled 第1题.
                new AlertDialog.Builder(TikuFinishA.this)
                        .setTitle("第" + (position + 1) + "题")
                        .setMessage(Html.fromHtml(text))
                        .setPositiveButton("知道了", null)
                        .show();
            }
        }).post();
    }
}
