/*
 * Shows one already-answered question for review, as a page hosted by AnalysisPageA. The fragment
 * takes its index from the "position" argument and reads every value it shows from the host's
 * section_info list at that index. It must therefore be attached to AnalysisPageA before initView
 * runs. initViewDataShow fills the stem, explanation, statistics and answer summary. It also
 * splits the option string into letter keys and option texts and hands them to OneSelectAdapter,
 * which marks the user's choice and the correct answer on each option row.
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

public class AnalysisPageF extends BaseFragment {


    private OneSelectAdapter adapter;
    private TextView
            tv_stem,
            tv_lookAnswer,
            tv_analys_answer,
            tv_analysis,
            tv_KnowledgePoints,
            tiku_frequency,
            tiku_correctl,
            tiku_answer;

    private View view;
    private NoScrollListView listView;
    /**
     * 展开解析
     */
    private LinearLayout lin_analysis;
    /**
     * Option texts, filled by getSelectString in parallel with listkey so that index i of both
     * describes the same option; stays null when the question has no option string, which leaves
     * the list empty.
     */
    private String[] listString;
    private String[] listkey;
    private String[] listselectkey;
    /**
     * True when the question type is "2"; OneSelectAdapter then matches keys by substring instead
     * of by whole string.
     */
    private boolean isMoreSelect;
    private boolean isSe;
    //获取当前页索引;
    private int id;
    /**
     * Set in onAttach; stays null under any other host activity, and initViewDataShow then fails
     * on its first access.
     */
    private AnalysisPageA tikuA;
    private String selectStr="";
    private String subjectId;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof AnalysisPageA) {
            tikuA = (AnalysisPageA) activity;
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
        tv_stem = (TextView) view.findViewById(R.id.tv_stem);
        tv_lookAnswer = (TextView) view.findViewById(R.id.tv_lookAnswer);
        tv_analys_answer = (TextView) view.findViewById(R.id.tv_analys_answer);
        tv_analysis = (TextView) view.findViewById(R.id.tv_analysis);
        tv_KnowledgePoints = (TextView) view.findViewById(R.id.tv_KnowledgePoints);
        tiku_frequency = (TextView) view.findViewById(R.id.tiku_frequency);
        tiku_correctl = (TextView) view.findViewById(R.id.tiku_correctl);
        tiku_answer = (TextView) view.findViewById(R.id.tiku_answer);
        lin_analysis = (LinearLayout) view.findViewById(R.id.lin_analysis);
        listView = (NoScrollListView) view.findViewById(R.id.list_option);
        subjectId=getArguments().getString("subjectId");

        initViewDataShow();

    }

    /*
    * 初始化数据
    *
    * */
    private void initViewDataShow() {
        // Html.fromHtml renders the type name in blue brackets ahead of the question text, so type
        // X and question Y show as "[X]Y".
        tv_stem.setText(Html.fromHtml("<font color=#387DFC>[" + tikuA.section_info.get(id).getType_name() + "]</font>" + tikuA.section_info.get(id).getQuestion()));

        isMoreSelect = tikuA.section_info.get(id).getQuestion_type().equals("2");
      /*
      给解析等赋值
      * */
        lin_analysis.setVisibility(View.VISIBLE);
        tv_analysis.setText(tikuA.section_info.get(id).getQuestion_describe());
        tiku_frequency.setText(tikuA.section_info.get(id).getQuestion_statistics_info().getDoQuestionNum()+"");
        tiku_correctl.setText(tikuA.section_info.get(id).getQuestion_statistics_info().getAccuracy() + "%");
        tiku_answer.setText(tikuA.section_info.get(id).getQuestion_statistics_info().getErrorOption()+"");
        tv_KnowledgePoints.setText(tikuA.section_info.get(id).getSection_name());
        /**
         * abcd 选项内容;
         */
        if (!TextUtils.isEmpty(tikuA.section_info.get(id).getQuestion_select())) {
            // With an empty option string this is skipped and listString stays null, so the
            // adapter reports zero rows.
            getSelectString(tikuA.section_info.get(id).getQuestion_select());
        }

        adapter = new OneSelectAdapter(getContext(), listString);
        listView.setAdapter(adapter);

        /**
         * 判断是否做过
         */
        if (TextUtils.isEmpty(tikuA.section_info.get(id).getUser_option())) {//没做过;
            // An empty user option means the question was not answered, so only the correct answer
            // is shown, followed by a grey note.
            isSe = true;
            String str = "正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>  <font color=#999999>  尚未作答</font>";
            tv_analys_answer.setText(Html.fromHtml(str));
        } else {
            isSe = true;
            // Exact string comparison: the user's answer is blue only when it equals the correct
            // answer character for character, otherwise it is red.
            if (tikuA.section_info.get(id).getQuestion_answer().equals(tikuA.section_info.get(id).getUser_option())) {
                String str = "正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>"
                        + "，你的答案是" + "<font color=#387EFC>" + tikuA.section_info.get(id).getUser_option() + "</font>。";
                tv_analys_answer.setText(Html.fromHtml(str));
            } else {
                String str = "正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>"
                        + "，你的答案是" + "<font color=red>" + tikuA.section_info.get(id).getUser_option() + "</font>。";
                tv_analys_answer.setText(Html.fromHtml(str));
            }
        }
    }

    /**
     * 把题目答案分割出来
     */
    private void getSelectString(String questionSelect) {

        // Options arrive as one string separated by "<br />", and each piece is split at its first
        // dot only, so dots inside the option text survive. "A.1.5 mg<br />B.3 mg" gives keys A
        // and B with texts "1.5 mg" and "3 mg". A piece without a dot becomes the key and gets
        // empty text.
        String[] s = questionSelect.split("<br />");
        listString = new String[s.length];
        listselectkey = new String[s.length];
        listkey = new String[s.length];
        String[] select;
        for (int i = 0; i < s.length; i++) {
            select = s[i].split("\\.", 2);
            listkey[i] = select[0];
            if (select.length > 1) {
                listString[i] = select[1];
            } else {
                listString[i] = "";
            }
        }
    }


    /**
     * Joins the non-empty entries in order, so {"A", "", "C"} gives "AC"; a null array gives an
     * empty string.
     */
    public String getMoreSelect(String[] list) {
       if (list==null){
           return "";
       }
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < list.length; i++) {
            if (!TextUtils.isEmpty(list[i])) {
                s.append(list[i]);
            }
        }
        return s.toString();
    }

    @Override
    public void addOnClick() {


    }

    //答题卡适配器
    class OneSelectAdapter extends BaseAdapter {
        Context context;
        /**
         * This is the listString passed in and drives only getCount; getView reads the fragment's
         * listString and listkey, which have the same length.
         */
        String[] select;


        public OneSelectAdapter(Context context, String[] select) {
            this.context = context;
            this.select = select;
        }

        @Override
        public int getCount() {
            return select == null ? 0 : select.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call and the recycled view is ignored. Each row
            // starts in the plain blue-letter style before the marking below.
            View view1 = View.inflate(context, R.layout.tiku_option, null);
            TextView content = (TextView) view1.findViewById(R.id.tv_item_doti_content);
            TextView select_abcd = (TextView) view1.findViewById(R.id.tv_item_doti_abc);

            content.setText(listString[i]);
            select_abcd.setText(listkey[i]);
            select_abcd.setBackgroundResource(R.drawable.shape_tiku_abcd);
            select_abcd.setTextColor(Color.parseColor("#387DFC"));


            if (isMoreSelect) {
                /*是否是本次选个的答案:*/
                if (tikuA.section_info.get(id).getUser_option().contains(listkey[i])) {//填充选择
                    // A key contained in the user's answer string gets the filled style and loses
                    // its letter. The correct-answer check below runs afterwards and overrides
                    // this on keys that are both chosen and correct. With user answer "AC" and
                    // correct answer "AB", A and B end in the answer style, C in the chosen style,
                    // and D stays plain.
                    select_abcd.setBackgroundResource(R.drawable.shape_tiku_moreselect_kch);
                    select_abcd.setTextColor(Color.WHITE);
                    select_abcd.setText("");
                } else {
                    select_abcd.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                    select_abcd.setTextColor(Color.parseColor("#387DFC"));
                }
                if (tikuA.section_info.get(id).getQuestion_answer().contains(listkey[i])) {
                    select_abcd.setBackgroundResource(R.drawable.shape_tiku_moreselect_kdh);
                    select_abcd.setTextColor(Color.WHITE);
                    select_abcd.setText("");
                }
            } else {//单选
                // Whole-string comparison, so a key is marked as chosen only when the user answer
                // is exactly that key; an unanswered question (empty string) matches no key.
                if (tikuA.section_info.get(id).getUser_option().equals(listkey[i])) {//选择
                    select_abcd.setBackgroundResource(R.drawable.shape_tiku_select_no);
                    select_abcd.setText("");
                    select_abcd.setTextColor(Color.parseColor("#387DFC"));
                } else {
                    select_abcd.setBackgroundResource(R.drawable.shape_tiku_abcd);
                    select_abcd.setTextColor(Color.parseColor("#387DFC"));
                }

                // Runs after the chosen-key check, so when the user picked the right option the
                // correct-answer background wins.
                if (tikuA.section_info.get(id).getQuestion_answer().equals(listkey[i])) {//答案
                    select_abcd.setText("");
                    select_abcd.setBackgroundResource(R.drawable.shape_tiku_select_ok);
                }
            }

            return view1;
        }
    }


}
