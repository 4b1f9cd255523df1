package com.selvobex.hometiku.report_center;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.hometiku.report_center.bean.GetReportCenterBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.view.LineView;
import com.selvobex.view.MyExpandableListView;
import com.selvobex.view.ProgressRing;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告中心: the subject's learning report — days studied, questions done and correct rate, answer
 * details per module, lecture watching (today, total, a curve of recent days), correct rate per
 * question type and the answers per chapter and section.
 */
public class ReportCenterActivity extends BaseActivity {

    private TextView tv_report_learn_days, tv_report_correct_rate, tv_report_do_total;
    private TextView tv_report_plan_number, tv_report_checkpoint_number, tv_report_section_number, tv_report_simulate_score;
    private TextView tv_report_today_duration, tv_report_total_duration, tv_report_watch_number;
    private ProgressRing pr_report_correct_rate;
    private LineView lineview_report_watch;
    private LinearLayout ll_report_type_rate;
    private MyExpandableListView elv_report_section;

    private String subjectId;
    private final List<GetReportCenterBean.EntityBean.SectionAnswerInfoBean> groups = new ArrayList<>();

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_report_center, "报告中心");
        subjectId = getIntent().getStringExtra("subjectId");
        tv_report_learn_days = findViewById(R.id.tv_report_learn_days);
        tv_report_correct_rate = findViewById(R.id.tv_report_correct_rate);
        tv_report_do_total = findViewById(R.id.tv_report_do_total);
        tv_report_plan_number = findViewById(R.id.tv_report_plan_number);
        tv_report_checkpoint_number = findViewById(R.id.tv_report_checkpoint_number);
        tv_report_section_number = findViewById(R.id.tv_report_section_number);
        tv_report_simulate_score = findViewById(R.id.tv_report_simulate_score);
        tv_report_today_duration = findViewById(R.id.tv_report_today_duration);
        tv_report_total_duration = findViewById(R.id.tv_report_total_duration);
        tv_report_watch_number = findViewById(R.id.tv_report_watch_number);
        pr_report_correct_rate = findViewById(R.id.pr_report_correct_rate);
        lineview_report_watch = findViewById(R.id.lineview_report_watch);
        ll_report_type_rate = findViewById(R.id.ll_report_type_rate);
        elv_report_section = findViewById(R.id.elv_report_section);
        elv_report_section.setGroupIndicator(null);
        initData();
    }

    @Override
    public void addOnClick() {

    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        HH.init(Address.GETREPORTCENTER, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String response) {
                GetReportCenterBean bean = JSON.parseObject(response, GetReportCenterBean.class);
                if (bean.isSuccess() && bean.getEntity() != null) {
                    showData(bean.getEntity());
                } else {
                    showToast(bean.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }

    private void showData(GetReportCenterBean.EntityBean entity) {
        tv_report_learn_days.setText("已坚持学习" + entity.getLearn_days() + "天");

        GetReportCenterBean.EntityBean.DoTotalInfoBean doTotal = entity.getDo_total_info();
        if (doTotal != null) {
            pr_report_correct_rate.setProgress(doTotal.getCorrect_rate());
            tv_report_correct_rate.setText("正确率:" + doTotal.getCorrect_rate() + "%");
            tv_report_do_total.setText("累计做题:" + (doTotal.getDo_total_number() == null ? "0" : doTotal.getDo_total_number()) + "道");
        }

        GetReportCenterBean.EntityBean.AnswerDetailsBean details = entity.getAnswer_details();
        if (details != null) {
            tv_report_plan_number.setText("刷题计划:" + details.getBrush_question_plan_number() + "次");
            tv_report_checkpoint_number.setText("真题闯关:" + (details.getCheckpoint_pass_number() == null ? "0" : details.getCheckpoint_pass_number()) + "关");
            tv_report_section_number.setText("章节练习:" + details.getSection_answer_number() + "题");
            tv_report_simulate_score.setText("模考平均分:" + details.getSimulate_avg_score() + "分");
        }

        GetReportCenterBean.EntityBean.WatchHistoryStatisticsDataBean watch = entity.getWatch_history_statistics_data();
        if (watch != null) {
            tv_report_today_duration.setText("今日听课:" + watch.getToday_duration() + "分钟");
            tv_report_total_duration.setText("累计听课:" + watch.getTotal_duration() + "分钟");
            tv_report_watch_number.setText("已听课程:" + watch.getTotal_watch_number() + "节");
            List<String> dates = new ArrayList<>();
            List<Integer> durations = new ArrayList<>();
            if (watch.getWatch_history_statistics() != null) {
                for (GetReportCenterBean.EntityBean.WatchHistoryStatisticsDataBean.WatchHistoryStatisticsBean day : watch.getWatch_history_statistics()) {
                    dates.add(day.getDate());
                    durations.add(day.getDuration());
                }
            }
            lineview_report_watch.setList(dates, durations);
        }

        // One row per question type: "单选题  正确率:80%".
        ll_report_type_rate.removeAllViews();
        if (entity.getQuestion_type_correct_rate() != null) {
            for (GetReportCenterBean.EntityBean.QuestionTypeCorrectRateBean type : entity.getQuestion_type_correct_rate()) {
                TextView row = newRow(14, 0xFF646464);
                row.setText((type.getType_name() == null ? "" : String.valueOf(type.getType_name())) + "  正确率:" + type.getCorrect_rate() + "%");
                ll_report_type_rate.addView(row);
            }
        }

        groups.clear();
        if (entity.getSection_answer_info() != null) {
            groups.addAll(entity.getSection_answer_info());
        }
        elv_report_section.setAdapter(new SectionAdapter());
        for (int i = 0; i < groups.size(); i++) {
            elv_report_section.expandGroup(i);
        }
    }

    private TextView newRow(int textSize, int textColor) {
        TextView row = new TextView(this);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        row.setPadding(padding * 2, padding, padding * 2, padding);
        row.setTextSize(textSize);
        row.setTextColor(textColor);
        return row;
    }

    //章节答题情况：章为组，节为子项
    class SectionAdapter extends BaseExpandableListAdapter {

        private List<GetReportCenterBean.EntityBean.SectionAnswerInfoBean.ChildBean> children(int groupPosition) {
            List<GetReportCenterBean.EntityBean.SectionAnswerInfoBean.ChildBean> child = groups.get(groupPosition).getChild();
            return child == null ? new ArrayList<GetReportCenterBean.EntityBean.SectionAnswerInfoBean.ChildBean>() : child;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return children(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return children(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView row = newRow(15, 0xFF333333);
            row.setText(groups.get(groupPosition).getName());
            return row;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            GetReportCenterBean.EntityBean.SectionAnswerInfoBean.ChildBean child = children(groupPosition).get(childPosition);
            TextView row = newRow(13, 0xFF646464);
            row.setPadding(row.getPaddingLeft() * 2, row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
            row.setText(child.getName() + "\n答对" + child.getCorrect_number() + "题  答错" + child.getError_number()
                    + "题  正确率:" + child.getCorrect_rate() + "%");
            return row;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }
}
