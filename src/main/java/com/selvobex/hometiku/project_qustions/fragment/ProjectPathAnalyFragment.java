/*
 * Renders one question in read-only review mode: stem, analysis, statistics, option list and a
 * line comparing the user's answer with the correct one. All data comes from the host activity's
 * section_info at the index passed in the "position" argument. onAttach stores the host,
 * getLayoutView inflates the layout, and initView binds views and calls initViewDataShow.
 * initViewDataShow parses the option string with getSelectString and gives the result to
 * OneSelectAdapter. For each row, the adapter styles the option key by comparing it with the
 * user's option and the question answer.
 */
package com.selvobex.hometiku.project_qustions.fragment;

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
import com.selvobex.hometiku.project_qustions.activity.ProjectPathAnalyActity;
import com.selvobex.view.NoScrollListView;
import com.selvobex.yishi.R;

public class ProjectPathAnalyFragment extends BaseFragment {
    private View view;
    private int id;//当前数据在列表中的第几个
    private NoScrollListView listView;
    private String[] listString;
    private String[] listselectkey;
    private String[] listkey;
    private boolean isMoreSelect;
    private TextView tv_stem;
    private TextView tv_lookAnswer;
    private TextView tv_analys_answer;
    private TextView tv_analysis;
    private TextView tv_KnowledgePoints;
    private TextView tiku_frequency;
    private TextView tiku_correctl;
    private TextView tiku_answer;
    /**
     * Set only when the host is a ProjectPathAnalyActity; initViewDataShow and the adapter read
     * section_info through it, so another host would leave it null.
     */
    private ProjectPathAnalyActity tikuA;
    private String subjectId;
    private String selectStr = "";
    private LinearLayout lin_livecourse;
    private LinearLayout lin_Checkpoint;
    private LinearLayout lin_Examinationsite;
    private LinearLayout lin_analysis;
    private boolean isSe;
    private OneSelectAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProjectPathAnalyActity) {
            tikuA = (ProjectPathAnalyActity) context;
        }
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.pathanaly, container, false);
        return view;
    }

    @Override
    public void initView() {
        // Index into tikuA.section_info for the question this page shows; the fragment needs an
        // arguments bundle holding "position".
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
        listView = view.findViewById(R.id.list_option);
        subjectId = getArguments().getString("subjectId");
        initViewDataShow();

    }

    /**
     * 显示题干、解析、统计信息、选项和答案
     */
    private void initViewDataShow() {
        // The question's type name is prefixed in brackets and a different colour, followed by the
        // question HTML.
        tv_stem.setText(Html.fromHtml("<font color=" + "#387DFC" + ">[" + tikuA.section_info.get(id).getType_name() + "]</font>" + tikuA.section_info.get(id).getQuestion()));
        // A question_type of "2" marks a multi-select question, which selects the
        // substring-matching branch in the adapter.
        isMoreSelect = tikuA.section_info.get(id).getQuestion_type().equals("2");
        lin_analysis.setVisibility(View.VISIBLE);
        tv_analysis.setText(tikuA.section_info.get(id).getQuestion_describe());//解析
        tiku_frequency.setText(tikuA.section_info.get(id).getQuestion_statistics_info().getDoQuestionNum() + "");//做题次数
        tiku_correctl.setText(tikuA.section_info.get(id).getQuestion_statistics_info().getAccuracy() + "%");//正确率
        tiku_answer.setText(tikuA.section_info.get(id).getQuestion_statistics_info().getErrorOption() + "");//错误选项
        tv_KnowledgePoints.setText(tikuA.section_info.get(id).getSection_name());//知识点
        // With an empty option string, getSelectString is skipped and listString stays null, so
        // the adapter's getCount returns 0 and no options appear.
        if (!TextUtils.isEmpty(tikuA.section_info.get(id).getQuestion_select())) {
            getSelectString(tikuA.section_info.get(id).getQuestion_select());
        }
        adapter = new OneSelectAdapter(getContext(), listString);
        listView.setAdapter(adapter);
        // Three outcomes: no user option shows the correct answer with a not-answered label; an
        // exactly equal user option shows both answers; anything else shows the user's answer in
        // red.
        if (TextUtils.isEmpty(tikuA.section_info.get(id).getUser_option())) {
            //未作题
            isSe = true;
            tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=" + "#387DFC" + ">" + tikuA.section_info.get(id).getQuestion_answer() + "</font>" + " <font color=" + "#999999" + ">" + "尚未作答" + "</font>"));
        } else {
            //作了题
            isSe = true;
            // Plain string equality, so for a multi-select answer "AB", a stored user option "BA"
            // takes the wrong-answer branch.
            if (tikuA.section_info.get(id).getQuestion_answer().equals(tikuA.section_info.get(id).getUser_option())) {
                //正确
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=" + "#387DFC" + ">" + tikuA.section_info.get(id).getQuestion_answer() + "</font>" + ",你的答案是<font color=" + "#387EFC" + ">" + tikuA.section_info.get(id).getUser_option() + "</font>。"));
            } else {
                //错误
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=" + "#387EFC" + ">" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=" + "red" + ">" + tikuA.section_info.get(id).getUser_option() + "</font>。"));
            }
        }

    }

    /**
     * Splits the option HTML on "<br />" into one line per option, then splits each line at its
     * first dot into key and text. For example, "A.12.5 m<br />B.3 m" gives keys "A","B" and texts
     * "12.5 m","3 m". The limit of 2 keeps later dots inside the text. A line with no dot becomes
     * a key with empty text.
     */
    private void getSelectString(String type_question_select) {
        String[] split = type_question_select.split("<br />");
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

    @Override
    public void addOnClick() {
    }

    /**
     * 选项listview的适配器，区分单选和多选
     */
    class OneSelectAdapter extends BaseAdapter {
        /**
         * Context used to inflate each option row.
         */
        Context context;
        /**
         * Option texts; a null array yields an empty list.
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
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new tiku_option row for every position.
            View v = View.inflate(context, R.layout.tiku_option, null);
            TextView tiku_option_content = (TextView) v.findViewById(R.id.tv_item_doti_content);
            TextView tiku_option_key = (TextView) v.findViewById(R.id.tv_item_doti_abc);
            //将数据填充到xml中
            tiku_option_content.setText(listString[position]);
            // listString and listkey are filled together by getSelectString, so the same position
            // indexes both.
            tiku_option_key.setText(listkey[position]);

            //一开始，其余select都处于一个默认状态：边框 透明字体
            tiku_option_key.setBackgroundResource(R.drawable.shape_tiku_abcd);
            // Baseline style; the branches below override it only for chosen or correct options.
            tiku_option_key.setTextColor(Color.parseColor("#387DFC"));

            // Multi-select matches with contains, testing each key as a substring of the stored
            // strings. With user option "AC" and answer "AB": A and B get the correct-answer
            // style, because that check runs second and overrides; C gets the chosen style; D
            // stays plain.
            if (isMoreSelect) {
                //b-1 判断当前选项是否是你选过的
                if (tikuA.section_info.get(id).getUser_option()
                        .contains(listkey[position])) {
                    //蓝底白字黑框
                    tiku_option_key.setBackgroundResource(R.drawable.shape_tiku_moreselect_kch);
                    tiku_option_key.setTextColor(Color.WHITE);
                    // The key letter is cleared so that only the drawable marks the option.
                    tiku_option_key.setText("");
                } else {
                    //透明底蓝字蓝框
                    tiku_option_key.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                    tiku_option_key.setTextColor(Color.parseColor("#387DFC"));
                }
                //b-2 判断当前选项是否是正确答案
                if (tikuA.section_info.get(id).getQuestion_answer()
                        .contains(listkey[position])) {
                    //正确答案 蓝底白字对勾
                    tiku_option_key.setBackgroundResource(R.drawable.shape_tiku_moreselect_kdh);
                    tiku_option_key.setTextColor(Color.WHITE);
                    tiku_option_key.setText("");
                }

            } else {
                // Single select uses exact equality with the stored user option.
                if (tikuA.section_info.get(id).getUser_option()
                        .equals(listkey[position])) {//你选择的选项
                    tiku_option_key.setBackgroundResource(R.drawable.shape_tiku_select_no);
                    tiku_option_key.setText("");
                    tiku_option_key.setTextColor(Color.parseColor("#387DFC"));
                } else {
                    // Restates the baseline style for options the user did not pick.
                    tiku_option_key.setBackgroundResource(R.drawable.shape_tiku_abcd);
                    tiku_option_key.setTextColor(Color.parseColor("#387DFC"));
                }
                //b-2 判断当前选项是否是正确答案
                if (tikuA.section_info.get(id).getQuestion_answer()
                        .equals(listkey[position])) {
                    // Text colour is not changed here, so it keeps the colour set by the earlier
                    // branch.
                    tiku_option_key.setText("");
                    tiku_option_key.setBackgroundResource(R.drawable.shape_tiku_select_ok);
                }

            }
            return v;
        }
    }

    /**
     * 将所有非空选项拼接成一个字符串
     *
     * @param select 选项数组
     * @return 拼接后的字符串，数组为null时返回空串
     */
    public String getMoreSelect(String[] select) {
        // Joins all non-empty entries in order; for example, {"A","","C"} gives "AC", and a null
        // array gives an empty string.
        if (select == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < select.length; i++) {
            if (!TextUtils.isEmpty(select[i])) {
                buffer.append(select[i]);
            }
        }
        return buffer.toString();
    }
}
