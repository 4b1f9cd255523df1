/*
 * Loads the result of one finished record and shows it on a single scrolling page. initView hides
 * the content, then initData posts recordid and type to the practice-result address. On success
 * the callback fills the name, the score, the time line from TikuFinishA.timeText and the optional
 * remark. It then lists one row per question saying whether that question was answered. On failure
 * only the empty text and a message appear.
 */
package com.selvobex.tiku.practice;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.TikuImageVoiceFinishE;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.tiku.TikuFinishA;
import com.selvobex.view.NoScrollListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题结果 of a finished subjective (section_type 2) or 看图语音 (section_type 3) record: name, score, time, the
 * teacher's remark and whether each question was answered. Extras: recordid (long), type (int).
 */
public class TikuImageVoiceFinishA extends BaseActivity {

    private long recordid;
    private int type;
    private TextView tv_name, tv_score, tv_time, tv_mark, tv_null;
    private ScrollView sv_content;
    private NoScrollListView lv_question;

    @Override
    public void initView() {
        // 0 when the extra is missing; it is sent to the server as is, as is type, which defaults
        // to 1.
        recordid = getIntent().getLongExtra("recordid", 0);
        type = getIntent().getIntExtra("type", 1);
        setContentViewWhileBar(R.layout.tikuimgvoicefinish_a, "答题结果");
        tv_name = findViewById(R.id.tv_voicefinish_name);
        tv_score = findViewById(R.id.tv_voicefinish_score);
        tv_time = findViewById(R.id.tv_voicefinish_time);
        tv_mark = findViewById(R.id.tv_voicefinish_mark);
        tv_null = findViewById(R.id.tv_voicefinish_null);
        sv_content = findViewById(R.id.sv_voicefinish);
        lv_question = findViewById(R.id.lv_voicefinish);
        // Hidden until a successful response, so a failed load shows only tv_null.
        sv_content.setVisibility(View.GONE);
        initData();
    }

    @Override
    public void addOnClick() {
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("recordid", recordid);
        params.put("type", type);
        HH.init(Address.TIKUPRACTICERESULT, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                TikuImageVoiceFinishE bean = JSON.parseObject(response, TikuImageVoiceFinishE.class);
                // On failure the toast uses the server message or falls back to 暂无答题结果.
                if (!bean.isSuccess() || bean.getEntity() == null) {
                    tv_null.setVisibility(View.VISIBLE);
                    showToast(TextUtils.isEmpty(bean.getMessage()) ? "暂无答题结果" : bean.getMessage());
                    return;
                }
                sv_content.setVisibility(View.VISIBLE);
                tv_null.setVisibility(View.GONE);
                TikuImageVoiceFinishE.EntityBean.PracticeInfoBean info = bean.getEntity().getPracticeInfo();
                if (info != null) {
                    tv_name.setText(info.getExercise_name());
                    // An empty score shows 暂无评分; a score of 85 shows "得分 85".
                    tv_score.setText(TextUtils.isEmpty(info.getScore()) ? "暂无评分" : "得分 " + info.getScore());
                    tv_time.setText(TikuFinishA.timeText(info.getCost_time(), info.getExamination_time()));
                    // With no remark the view is hidden, so no bare 老师批注 label appears.
                    if (TextUtils.isEmpty(info.getMark())) {
                        tv_mark.setVisibility(View.GONE);
                    } else {
                        tv_mark.setVisibility(View.VISIBLE);
                        tv_mark.setText("老师批注：" + info.getMark());
                    }
                }
                List<String> rows = new ArrayList<>();
                List<TikuImageVoiceFinishE.EntityBean.DosBean> dos = bean.getEntity().getDos();
                if (dos != null) {
                    for (int i = 0; i < dos.size(); i++) {
                        // Whether a question counts as answered depends only on a non-empty user
                        // option. A second question without one gives "第2题    未作答".
                        rows.add("第" + (i + 1) + "题    " + (TextUtils.isEmpty(dos.get(i).getUser_option()) ? "未作答" : "已作答"));
                    }
                }
                // Plain one-line rows with no click handling; an empty or missing dos list leaves
                // the list empty.
                lv_question.setAdapter(new ArrayAdapter<>(TikuImageVoiceFinishA.this, android.R.layout.simple_list_item_1, rows));
            }
        }).post();
    }
}
