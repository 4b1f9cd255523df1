/*
 * Shows one stored wrong-answer question as a read-only review page. The fragment takes its index
 * from the "position" argument and reads that record from the host ErrorAnalysisPageA's err_info
 * list. initView binds the views and then fills them in order: stem, explanation, statistics and
 * knowledge point, then the option rows and the answer summary. Options are parsed into parallel
 * key and text arrays that the inner adapter reads directly to mark the user's choice and the
 * correct answer. Question type "2" switches that marking from exact matching to substring
 * matching.
 */
package com.selvobex.hometiku.fast_practice;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.application.BaseFragment;
import com.selvobex.view.NoScrollListView;
import com.selvobex.yishi.R;

public class ErrorAnalysisPageF extends BaseFragment {

    private View view;
    private TextView tv_stem, tv_lookAnswer, tv_analys_answer, tv_analysis;//解析内容 ，查看解析，答案解析，题目解析
    private LinearLayout lin_livecourse, lin_analysis;//查看解析，答案解析
    /**
     * Index into the host's err_info list, read from the "position" argument in initView.
     */
    private int id;
    private OneSelectAdapter adapter;
    private String[] listselectkey;
    /**
     * Filled together by getSelectString, so listkey[i] is an option label and listString[i] its
     * text; both stay null when the question has no option string.
     */
    private String[] listkey;
    private String[] listString;
    private ErrorAnalysisPageA tikuA;
    private String selectStr = "";
    private NoScrollListView listView;

    private TextView tiku_frequency, tiku_correctl, tiku_answer;
    private boolean isSe;//是否已选
    private TextView tv_KnowledgePoints;
    /**
     * True when question_type is "2"; the adapter then uses contains instead of equals, so one
     * answer string such as "AC" can mark several rows.
     */
    private boolean isMoreSelect;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initViewDataShow and the adapter read err_info through tikuA, so the page relies on
        // being attached to ErrorAnalysisPageA.
        if (context instanceof ErrorAnalysisPageA) {
            tikuA = ((ErrorAnalysisPageA) context);
        }
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.errortianalysisf, container, false);
        return view;
    }

    @Override
    public void initView() {
        id = getArguments().getInt("position");
        tv_stem = view.findViewById(R.id.tv_stem);
        tv_lookAnswer = view.findViewById(R.id.tv_lookAnswer);
        tv_analys_answer = view.findViewById(R.id.tv_analys_answer);
        tv_analysis = view.findViewById(R.id.tv_analysis);
        tv_KnowledgePoints = view.findViewById(R.id.tv_KnowledgePoints);
        tiku_frequency = view.findViewById(R.id.tiku_frequency);
        tiku_correctl = view.findViewById(R.id.tiku_correctl);
        tiku_answer = view.findViewById(R.id.tiku_answer);
        lin_livecourse = view.findViewById(R.id.lin_livecourse);
        lin_analysis = view.findViewById(R.id.lin_analysis);
        listView = view.findViewById(R.id.list_option);
        //获取数据并更改控件
        initViewDataShow();
    }

    private void initViewDataShow() {
        // The type name is prefixed in blue brackets, and Html.fromHtml also renders any markup
        // inside the question text.
        tv_stem.setText(Html.fromHtml("<font color=#387DFC>[" + tikuA.err_info.get(id).getType_name() + "]</font>" + tikuA.err_info.get(id).getQuestion()));
        isMoreSelect = tikuA.err_info.get(id).getQuestion_type().equals("2");
        lin_analysis.setVisibility(View.VISIBLE);
        tv_analysis.setText(tikuA.err_info.get(id).getQuestion_describe());
        //详情
        tiku_frequency.setText(tikuA.err_info.get(id).getQuestion_statistics_info().getDoQuestionNum() + "");//做题次数
        tiku_correctl.setText(tikuA.err_info.get(id).getQuestion_statistics_info().getAccuracy() + "%");//正确率
        tiku_answer.setText(tikuA.err_info.get(id).getQuestion_statistics_info().getErrorOption() + "");//常选错项
        //知识点
        tv_KnowledgePoints.setText(tikuA.err_info.get(id).getSection_name());
        // With an empty option string the parse is skipped, listString stays null and the adapter
        // reports zero rows.
        if (!TextUtils.isEmpty(tikuA.err_info.get(id).getQuestion_select())) {
            getSelectString(tikuA.err_info.get(id).getQuestion_select());
        }
        adapter = new OneSelectAdapter(getContext(), listString);
        listView.setAdapter(adapter);
        // With no user option, only the correct answer and a not-answered note are shown. If the
        // user option matches, the user's answer is shown in blue, and otherwise in red. Whole
        // strings are compared, so "AC" against "CA" counts as different.
        if (TextUtils.isEmpty(tikuA.err_info.get(id).getUser_option())) {
            isSe = true;
            tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.err_info.get(id).getQuestion_answer() + "</font>" + "  <font color=#999999>" + "  尚未作答</font>"));
        } else {
            isSe = true;
            if (tikuA.err_info.get(id).getQuestion_answer().equals(tikuA.err_info.get(id).getUser_option())) {
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.err_info.get(id).getQuestion_answer() + "</font>" + "，你的答案是<font color=#387EFC>" + tikuA.err_info.get(id).getUser_option() + "</font>" + "。"));
            } else {
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.err_info.get(id).getQuestion_answer() + "</font>" + "，你的答案是<font color=red>" + tikuA.err_info.get(id).getUser_option() + "</font>" + "。"));
            }

        }

    }

    //题目列表解析
    private void getSelectString(String question_select) {
        // Pieces split at "<br />" are cut only at their first dot, so "A.3.5 mg<br />B.7 mg"
        // gives keys "A","B" and texts "3.5 mg","7 mg"; a piece without a dot becomes a key with
        // empty text.
        String[] split = question_select.split("<br />");
        listString = new String[split.length];
        listselectkey = new String[split.length];
        listkey = new String[split.length];
        for (int i = 0; i < split.length; i++) {
            String[] split1 = split[i].split("\\.", 2);
            listkey[i] = split1[0];
            if (split1.length > 1) {
                listString[i] = split1[1];
            } else {
                listString[i] = "";
            }
        }
    }

    //拼接多选的选项
    public String getMoreSelect(String[] selects) {
        // Null or empty entries are skipped, so {"A", "", "C"} becomes "AC".
        if (selects == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < selects.length; i++) {
            if (!TextUtils.isEmpty(selects[i])) {
                buffer.append(selects[i]);
            }
        }
        return buffer.toString();
    }

    @Override
    public void addOnClick() {

    }

    //试题适配器
    class OneSelectAdapter extends BaseAdapter {
        Context context;
        String[] select;

        public OneSelectAdapter(Context context, String[] select) {
            this.context = context;
            this.select = select;
        }

        @Override
        public int getCount() {
            // The count comes from the array passed in (listString), while getView indexes the
            // fragment's listString and listkey fields directly.
            return select == null ? 0 : select.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call and the recycled view is ignored, so no
            // styling carries over between rows.
            view = View.inflate(context, R.layout.tiku_option, null);
            TextView item_doti_content = view.findViewById(R.id.tv_item_doti_content);
            TextView item_doti_abc = view.findViewById(R.id.tv_item_doti_abc);
            item_doti_content.setText(listString[i]);
            item_doti_abc.setText(listkey[i]);
            item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_abcd);
            item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
            // The correct-answer check runs after the user-choice check and overrides it. For user
            // "AB" and answer "AC", row A ends with the answer look, row B keeps the user look and
            // row C gets the answer look. Each marked row has its letter cleared.
            if (isMoreSelect) {
                if (tikuA.err_info.get(id).getUser_option().contains(listkey[i])) {
                    item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_kch);
                    item_doti_abc.setTextColor(Color.WHITE);
                    item_doti_abc.setText("");
                } else {
                    item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                    item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
                }
                if (tikuA.err_info.get(id).getQuestion_answer().contains(listkey[i])) {
                    item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_kdh);
                    item_doti_abc.setTextColor(Color.WHITE);
                    item_doti_abc.setText("");
                }
            } else {
                // Keys are compared exactly. For user "B" and answer "C", row B gets the
                // wrong-pick background and row C the correct one, both without a letter; when
                // user and answer are the same key, the correct background wins.
                if (tikuA.err_info.get(id).getUser_option().equals(listkey[i])) {
                    item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_select_no);
                    item_doti_abc.setText("");
                    item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
                } else {
                    item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_abcd);
                    item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
                }
                if (tikuA.err_info.get(id).getQuestion_answer().equals(listkey[i])) {
                    item_doti_abc.setText("");
                    item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_select_ok);
                }
            }
            return view;
        }
    }
}
