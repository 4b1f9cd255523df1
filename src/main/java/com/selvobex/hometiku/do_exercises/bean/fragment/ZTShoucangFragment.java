/*
 * Shows one question from the host activity's section_info list, chosen by the "position"
 * argument, as read-only analysis. It fills in the stem with its type name, the answer statistics,
 * the knowledge point, the description text, and a line comparing the correct answer with the
 * user's option. The option string is split into letters and texts, and OneSelectAdapter draws
 * these as rows, marking the user's choice and the correct answer. Multi-select questions
 * (question_type "2") match letters with contains, and single-select ones use equals. onAttach
 * must store the activity and getLayoutView must fill the view field before initView runs, because
 * initView looks up every widget in that view.
 */
package com.selvobex.hometiku.do_exercises.bean.fragment;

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
import com.selvobex.hometiku.do_exercises.bean.activity.ZTShoucangActivity;
import com.selvobex.view.NoScrollListView;
import com.selvobex.yishi.R;

public class ZTShoucangFragment extends BaseFragment {

    private TextView tv_stem;
    private TextView tv_lookAnswer;
    private TextView tv_analys_answer;
    private TextView tv_analysis;
    private TextView tv_KnowledgePoints;
    private NoScrollListView listView;
    private View view;
    private String subjectId;
    /**
     * Index into tikuA.section_info, taken from the "position" argument; it is not the question's
     * server id.
     */
    private int id;
    /**
     * Option letters, parallel to listString: entry i of each describes the same option row.
     */
    private String[] listkey;
    private String[] listselectkey;
    /**
     * Set only when question_type equals "2"; the adapter then uses contains on the answer strings
     * instead of equals.
     */
    private boolean isMoreSelect;//是否是多选
    private String[] listString;
    private boolean isSe;//初始化的时候是什么状态
    private String selectStr = "";
    private TextView tiku_frequency, tiku_correctl, tiku_answer;
    private LinearLayout lin_analysis;
    /**
     * Host activity whose section_info list supplies every value shown; assigned only in onAttach,
     * and only when the context is a ZTShoucangActivity.
     */
    private ZTShoucangActivity tikuA;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ZTShoucangActivity) {
            tikuA = (ZTShoucangActivity) context;
        }
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.shoucang, container, false);

        return view;
    }

    @Override
    public void initView() {

        // Bundle.getInt returns 0 when "position" is absent, so a fragment created without that
        // argument shows the first question.
        id = getArguments().getInt("position");
        subjectId = getArguments().getString("subjectId");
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
        //开始展示数据
        initViewDataShow();


    }

    private void initViewDataShow() {
        //页面题干的描述
        tv_stem.setText(Html.fromHtml("<font color=" + "#387DFC" + ">[" + tikuA.section_info.get(id).getType_name() + "]</font>" + tikuA.section_info.get(id).getQuestion()));

        //在此判断是单选还是多选
        isMoreSelect = tikuA.section_info.get(id).getQuestion_type().equals("2");
        // The analysis block is always visible, because this screen only reviews questions that
        // have already been answered.
        lin_analysis.setVisibility(View.VISIBLE);
        tv_analysis.setText(tikuA.section_info.get(id).getQuestion_describe());

        // Appending "" turns the value into text, so setText shows it as is; a bare int would go
        // to setText(int) and be read as a string resource id.
        tiku_frequency.setText(tikuA.section_info.get(id).getQuestion_statistics_info().getDoQuestionNum() + "");
        // Accuracy is shown as a percentage, e.g. 85 becomes "85%".
        tiku_correctl.setText(tikuA.section_info.get(id).getQuestion_statistics_info().getAccuracy() + "%");
        tiku_answer.setText(tikuA.section_info.get(id).getQuestion_statistics_info().getErrorOption() + "");

        tv_KnowledgePoints.setText(tikuA.section_info.get(id).getSection_name());

        // Options are parsed only when the string is non-empty; otherwise listString stays null,
        // the adapter's getCount returns 0 and no option rows appear.
        if (!TextUtils.isEmpty(tikuA.section_info.get(id).getQuestion_select())) {
            getSelectString(tikuA.section_info.get(id).getQuestion_select());
        }

        // The adapter keeps this array only for getCount; getView reads the fragment's listString
        // and listkey fields directly, so both must come from the same getSelectString call.
        adapter = new OneSelectAdapter(getContext(), listString);
        listView.setAdapter(adapter);

        // With no user option only the correct answer is shown; otherwise the user's option
        // follows it.
        if (TextUtils.isEmpty(tikuA.section_info.get(id).getUser_option())) {
            isSe = true;
            tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=" + "#387DFC" + ">" + tikuA.section_info.get(id).getQuestion_answer()));
        } else {
            isSe = true;
            // This is an exact string comparison: a matching answer keeps the blue colour, and
            // anything else is shown in red, e.g. answer "B" with user option "C" shows "C" in
            // red.
            if (tikuA.section_info.get(id).getQuestion_answer().equals(tikuA.section_info.get(id).getUser_option())) {
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=" + "#387DFC" + ">" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=" + "#387DFC" + ">" + tikuA.section_info.get(id).getUser_option() + "</font>。"));
            } else {
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=" + "#387DFC" + ">" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=" + "red" + ">" + tikuA.section_info.get(id).getUser_option() + "</font>。"));
            }

        }


    }

    // 把选项串按 "<br />" 拆开，每项以第一个 "." 分成选项字母和选项内容
    private void getSelectString(String select) {
        String[] strs;

        // Example: "A.one<br />B.3.5" gives listkey {"A","B"} and listString {"one","3.5"},
        // because the limit of 2 keeps later dots in the text; an item with no dot becomes the key
        // with empty text.
        strs = select.split("<br />");
        listString = new String[strs.length];
        listselectkey = new String[strs.length];
        listkey = new String[strs.length];
        for (int i = 0; i < strs.length; i++) {
            String[] sss = strs[i].split("\\.", 2);
            listkey[i] = sss[0];
            if (sss.length > 1) {
                listString[i] = sss[1];
            } else {
                listString[i] = "";
            }
        }

    }

    @Override
    public void addOnClick() {

    }

    /**
     * Joins the non-empty entries in order and skips null or empty ones, e.g. {"A", null, "C"}
     * gives "AC"; a null array gives "".
     */
    public String getMoreSelect(String[] strs) {

        if (strs == null) {
            return "";
        }
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < strs.length; i++) {
            if (!TextUtils.isEmpty(strs[i])) {
                sBuffer.append(strs[i]);
            }
        }

        return sBuffer.toString();
    }

    private OneSelectAdapter adapter;

    //单选多选的Adapter
    class OneSelectAdapter extends BaseAdapter {
        Context context;
        String[] select;

        public OneSelectAdapter(Context context, String[] select) {
            this.context = context;
            this.select = select;
        }

        @Override
        public int getCount() {
            // Null options, when the question had no option string, yield an empty list rather
            // than an exception.
            return select == null ? 0 : select.length;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so no state
            // carries over from a recycled row.
            convertView = View.inflate(context, R.layout.tiku_option, null);
            TextView tv_item_doti_content = (TextView) convertView.findViewById(R.id.tv_item_doti_content);
            TextView tv_item_doti_abc = (TextView) convertView.findViewById(R.id.tv_item_doti_abc);
            tv_item_doti_content.setText(listString[position]);
            tv_item_doti_abc.setText(listkey[position]);
            // The default letter style is applied first; the branches below overwrite it only for
            // chosen or correct options.
            tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_abcd);
            tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));

            // The answer check runs after the user check, so an option that is both chosen and
            // correct ends with the tick; e.g. user "AC" with answer "AB" gives A tick, B tick, C
            // cross, D letter.
            if (isMoreSelect) {
                //表明是多选的题目；isMoreSelect=true
                //用户选过的选项是叉号，未选的显示字母，正确答案是对勾；
                if (tikuA.section_info.get(id).getUser_option().contains(listkey[position])) {
                    //选中的是叉号；
                    tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_kch);
                    // -1 is the ARGB int for opaque white, the same as Color.WHITE.
                    tv_item_doti_abc.setTextColor(-1);
                    tv_item_doti_abc.setText("");
                } else {
                    //未选中显示字母；
                    tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                    tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
                }

                if (tikuA.section_info.get(id).getQuestion_answer().contains(listkey[position])) {
                    //答案是对勾；
                    tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_kdh);
                    tv_item_doti_abc.setTextColor(-1);
                    tv_item_doti_abc.setText("");

                }

            } else {
                //表明是单选的题目；
                //1、未选中显示字母；
                //2、选中的选项显示选错样式；
                //3、答案是对勾；
                if (tikuA.section_info.get(id).getUser_option().equals(listkey[position])) {
                    // The user's option gets the wrong-choice style; if it also equals the answer,
                    // the check below replaces it with the correct style.
                    tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_select_no);
                    tv_item_doti_abc.setText("");
                    tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
                } else {
                    tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_abcd);
                    tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
                }

                if (tikuA.section_info.get(id).getQuestion_answer().equals(listkey[position])) {
                    tv_item_doti_abc.setText("");
                    tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_select_ok);
                }
            }

            return convertView;
        }
    }


}
