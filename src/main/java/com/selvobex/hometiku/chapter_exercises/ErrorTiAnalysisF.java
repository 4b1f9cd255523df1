/*
 * Shows one question from the host ErrorTiAnalysisA's section_info list, chosen by the "position"
 * argument: the stem, the answer statistics, the options parsed from question_select, and the
 * correct answer next to the stored user answer. onAttach must find that host before initView
 * looks up the views and fills them, and addOnClick wires option taps and the submit button.
 * setOnClickListenerA switches to re-answer mode. It clears the shared answer state (isSe,
 * selectStr and the option arrays) and sets the adapter flag. After that, taps record a fresh
 * answer, which is checked at once for single choice or on submit for multi-choice.
 */
package com.selvobex.hometiku.chapter_exercises;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.application.BaseFragment;
import com.selvobex.hometiku.truetopiccheckpoint.clicklistener.OnClickListener;
import com.selvobex.utils.ClickUtils;
import com.selvobex.view.NoScrollListView;
import com.selvobex.yishi.R;

/**
 * 错题Fragment
 */
public class ErrorTiAnalysisF extends BaseFragment {

    private TextView tv_stem, tv_lookAnswer, tv_analys_answer, tv_analysis, tiku_frequency, tiku_correctl, tiku_answer, tv_KnowledgePoints;
    private NoScrollListView listView;
    private View view;
    private int id;


    private ErrorTiAnalysisA tikuA;
    private OnClickListener onClickListenerA;

    private LinearLayout lin_analysis;
    /**
     * isMoreSelect is true when question_type is "2". Once isSe is true, option taps return early,
     * and in re-answer mode getView switches from selection colours to result colours.
     */
    private boolean isMoreSelect, isSe;
    /**
     * The answer picked in re-answer mode: one letter for single choice, or the toggled letters
     * joined in option order for multi-choice; it is empty until something is picked.
     */
    private String selectStr = "";
    /**
     * These are parallel arrays filled by getSelectString, with one slot per option: listString
     * holds the option text, listkey the letter before the first dot, and listselectkey the
     * letters toggled on in multi-select (null or "" means off).
     */
    private String[] listString;
    private String[] listselectkey;
    private String[] listkey;
    private OneSelectAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // tikuA stays null if the host is not an ErrorTiAnalysisA, and every later method reads
        // section_info through it, so the fragment needs that activity as its host.
        if (context instanceof ErrorTiAnalysisA) {
            tikuA = (ErrorTiAnalysisA) context;
        }
    }


    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.errortianalysisf, container, false);
        return view;
    }


    @Override
    public void initView() {
        // Every method here reads section_info at this index; a fragment created without arguments
        // makes getArguments return null here.
        id = getArguments().getInt("position");
        tv_stem = view.findViewById(R.id.tv_stem);
        tv_lookAnswer = view.findViewById(R.id.tv_lookAnswer);
        tv_analys_answer = view.findViewById(R.id.tv_analys_answer);
        tv_analysis = view.findViewById(R.id.tv_analysis);
        tv_KnowledgePoints = view.findViewById(R.id.tv_KnowledgePoints);
        tiku_frequency = view.findViewById(R.id.tiku_frequency);
        tiku_correctl = view.findViewById(R.id.tiku_correctl);
        tiku_answer = view.findViewById(R.id.tiku_answer);

        lin_analysis = view.findViewById(R.id.lin_analysis);
        listView = view.findViewById(R.id.list_option);
        // The views must be looked up before initViewDataShow fills them.
        initViewDataShow();
    }

    /**
     * 数据和操作
     */
    private void initViewDataShow() {
        // The question type name in blue brackets comes before the question text, and both are
        // parsed as HTML.
        tv_stem.setText(Html.fromHtml(
                "<font color=#387DFC>"
                        + "[" + tikuA.section_info.get(id).getType_name() + "]"
                        + "</font>" + tikuA.section_info.get(id).getQuestion()));

        isMoreSelect = tikuA.section_info.get(id).getQuestion_type().equals("2");
        if (isMoreSelect) {
            tv_lookAnswer.setVisibility(View.VISIBLE);
        } else {
            tv_lookAnswer.setVisibility(View.INVISIBLE);
        }
        tv_analysis.setText(tikuA.section_info.get(id).getQuestion_describe());
        // Appending "" turns each statistic into text, because an int passed alone to setText
        // would be read as a resource id.
        tiku_frequency.setText(tikuA.section_info.get(id).getQuestion_statistics_info().getDoQuestionNum() + "");
        tiku_correctl.setText(tikuA.section_info.get(id).getQuestion_statistics_info().getAccuracy() + "%");
        tiku_answer.setText(tikuA.section_info.get(id).getQuestion_statistics_info().getErrorOption() + "");
        tv_KnowledgePoints.setText(tikuA.section_info.get(id).getSection_name());


        // With no option string the three arrays stay null, and the adapter then reports zero
        // rows.
        if (!TextUtils.isEmpty(tikuA.section_info.get(id).getQuestion_select()))
            getSelectString(tikuA.section_info.get(id).getQuestion_select());

        // The adapter takes its row count from the array passed here, while getView reads the
        // fragment's listString and listkey fields directly, so these must keep the same length.
        adapter = new OneSelectAdapter(getContext(), listString);

        listView.setAdapter(adapter);

        if (TextUtils.isEmpty(tikuA.section_info.get(id).getUser_option())) {
            isSe = true;
            tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，<font color=#999999>尚未作答</font>。"));
        } else {
            isSe = true;
            if (tikuA.section_info.get(id).getQuestion_answer().equals(tikuA.section_info.get(id).getUser_option())) {
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=#387EFC>" + tikuA.section_info.get(id).getUser_option() + "</font>。"));
            } else {
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387DFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=red>" + tikuA.section_info.get(id).getUser_option() + "</font>。"));
            }
        }

        // Both branches above set isSe, so on first display the analysis panel is shown, the
        // submit button is hidden and option taps are ignored.
        if (isSe) {
            lin_analysis.setVisibility(View.VISIBLE);
            tv_lookAnswer.setVisibility(View.INVISIBLE);
        } else {
            lin_analysis.setVisibility(View.GONE);
        }

    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, tv_lookAnswer);
        // setOnClickListenerA is the only place here that sets isSe back to false, so taps count
        // only after it has run.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                if (isSe) {
                    return;
                }
                if (isMoreSelect) {//如果是多选的话。那么要判断之前是否被点过这个值
                    // This is a toggle: a null or empty slot takes the option letter and a filled
                    // slot is cleared, so tapping B twice leaves B unselected.
                    if (TextUtils.isEmpty(listselectkey[position])) {
                        listselectkey[position] = listkey[position];
                    } else {
                        listselectkey[position] = "";
                    }
                    // Any tap gives the submit button its active look; setOnClickListenerA
                    // restores the inactive one.
                    tv_lookAnswer.setBackgroundResource(R.drawable.tikubacktextcolor08);
                    tv_lookAnswer.setTextColor(Color.parseColor("#ffffff"));
                    selectStr = getMoreSelect(listselectkey);
                    adapter.notifyDataSetChanged();
                } else {
                    // A single-choice tap is final: isSe is set first so later taps return early,
                    // and the result and the analysis panel appear at once.
                    isSe = true;
                    selectStr = listkey[position];
                    if (tikuA.section_info.get(id).getQuestion_answer().equals(listkey[position])) {
                        tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387DFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>。"));
                    } else {
                        tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387DFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=red>" + listkey[position] + "</font>。"));
                    }
                    adapter.notifyDataSetChanged();
                    lin_analysis.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The joined letters are compared with the stored answer as whole strings, so selectStr
        // "AC" matches an answer of "AC" but not "CA" or "A,C".
        if (v.getId() == R.id.tv_lookAnswer) {//多选提交答案
            if (TextUtils.isEmpty(selectStr)) {//如果为空，则默认为一个空的值
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387DFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>。"));
            }
            if (tikuA.section_info.get(id).getQuestion_answer().equals(selectStr)) {
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387DFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>。"));
            } else {
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387DFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=red>" + selectStr + "</font>。"));
            }
            // Setting isSe switches the re-answer rows in getView from selection colours to result
            // colours.
            isSe = true;
            adapter.notifyDataSetChanged();
            lin_analysis.setVisibility(View.VISIBLE);
        }
    }

    private void getSelectString(String select) {
        //按选项拆分，点号前为选项字母，点号后为选项内容
        String[] split = select.split("<br />");
        // For example, "A.Red<br />B.Blue" gives listkey {"A","B"} and listString {"Red","Blue"}.
        // A piece with no dot becomes the key with empty text, and the limit of 2 keeps later
        // dots, so "C.3.5" gives "C" and "3.5".
        listString = new String[split.length];
        // listselectkey starts with every slot null, which the click handler treats as not
        // selected.
        listselectkey = new String[split.length];
        listkey = new String[split.length];
        for (int i = 0; i < split.length; i++) {//分割前的东西
            String[] split1 = split[i].split("\\.", 2);
            listkey[i] = split1[0];
            if (split1.length > 1) {
                listString[i] = split1[1];
            } else {
                listString[i] = "";
            }
        }
    }


    /**
     * Non-empty entries are joined in array order, so the result follows option order rather than
     * tap order: {"A",null,"C",""} gives "AC", and a null array gives "".
     */
    public String getMoreSelect(String[] select) {
        if (select == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < select.length; i++) {
            if (!TextUtils.isEmpty(select[i])) {
                stringBuffer.append(select[i]);
            }
        }
        return stringBuffer.toString();
    }


    /**
     * This method stores the listener, hides the analysis and clears all answer state. It then
     * restyles the submit button as inactive, re-parses the options into fresh arrays and sets the
     * adapter to state 1, which redraws the rows. initView must have run first, because
     * lin_analysis and adapter are used here.
     */
    public void setOnClickListenerA(OnClickListener oc) {
        onClickListenerA = oc;
        lin_analysis.setVisibility(View.GONE);
        listString = null;
        listkey = null;
        listselectkey = null;
        selectStr = "";
        isSe = false;
        tv_lookAnswer.setBackgroundResource(R.drawable.tikubacktextcolor07);
        tv_lookAnswer.setTextColor(Color.parseColor("#A7C0F4"));
        getSelectString(tikuA.section_info.get(id).getQuestion_select());
        adapter.changeState(1);
    }


    /**
     * This is the option row adapter. selectorPosition acts only as a mode flag, checked against 1
     * for re-answer mode, not as a row index.
     */
    class OneSelectAdapter extends BaseAdapter {
        private int selectorPosition = -1;//-1 表示尚未进入重新作答状态
        Context context;
        String[] select;

        public OneSelectAdapter(Context context, String[] select) {
            this.context = context;
            this.select = select;
        }

        public void changeState(int position) {
            selectorPosition = position;
            notifyDataSetChanged();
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

            // A fresh row is inflated on every call and convertView is ignored, so no styling
            // carries over from one row to another.
            convertView = View.inflate(context, R.layout.tiku_option, null);
            TextView tv_item_doti_content = convertView.findViewById(R.id.tv_item_doti_content);
            TextView tv_item_doti_abc = convertView.findViewById(R.id.tv_item_doti_abc);

            tv_item_doti_content.setText(listString[position]);
            tv_item_doti_abc.setText(listkey[position]);

            //所有的默认状态，都和selectorPosition无关
            tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_abcd);
            tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));

            // The review display uses the stored user_option and question_answer. contains looks
            // for the letter anywhere in the string, and the correct style is applied last so it
            // wins: user "AB" and answer "AC" style A and C as correct and B as chosen.
            if (isMoreSelect) {
                //我的选择--浅蓝
                if (tikuA.section_info.get(id).getUser_option().contains(listkey[position])) {
                    tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_kch);
                    tv_item_doti_abc.setTextColor(Color.WHITE);
                    tv_item_doti_abc.setText("");
                } else {//尚未作答设置
                    tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                    tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
                }
                //实际答案--深蓝
                if (tikuA.section_info.get(id).getQuestion_answer().contains(listkey[position])) {
                    tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_kdh);
                    tv_item_doti_abc.setTextColor(Color.WHITE);
                    tv_item_doti_abc.setText("");
                }

            } else {//单选部分
                //我的答案
                if (tikuA.section_info.get(id).getUser_option().equals(listkey[position])) {
                    tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_select_no);
                    tv_item_doti_abc.setText("");
                    tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
                } else {//尚未作答设置
                    tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_abcd);
                    tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
                }
                //正确答案
                if (tikuA.section_info.get(id).getQuestion_answer().equals(listkey[position])) {
                    // This is applied after the user's style, so when the user's letter is also
                    // the answer the row shows as correct.
                    tv_item_doti_abc.setText("");
                    tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_select_ok);
                }
            }

            // Re-answer mode overrides the review styling above: each row is reset to its plain
            // letter and then styled from selectStr instead of the stored user_option.
            if (selectorPosition == 1) {//重新作答状态
                tv_item_doti_abc.setText(listkey[position]);
                tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_abcd);
                tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
                if (isMoreSelect) {
                    // While in re-answer mode, drawing any multi-choice row also makes the submit
                    // button visible.
                    tv_lookAnswer.setVisibility(View.VISIBLE);
                    if (isSe) {
                        // After submit, the rows show the new selection and the correct answer,
                        // with the correct style applied last.
                        if (selectStr.contains(listkey[position])) {
                            tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_kch);
                            tv_item_doti_abc.setTextColor(Color.WHITE);
                            tv_item_doti_abc.setText("");
                        } else {//尚未作答设置
                            tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                            tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
                        }
                        //实际答案--深蓝
                        if (tikuA.section_info.get(id).getQuestion_answer().contains(listkey[position])) {
                            tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_kdh);
                            tv_item_doti_abc.setTextColor(Color.WHITE);
                            tv_item_doti_abc.setText("");
                        }
                    } else {//选择中
                        // While the learner is still choosing, picked letters get the blue style
                        // and blue option text, and nothing shows which answer is correct.
                        if (selectStr.contains(listkey[position])) {
                            tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_blue);
                            tv_item_doti_abc.setTextColor(Color.WHITE);
                            tv_item_doti_content.setTextColor(Color.parseColor("#387DFC"));
                        } else {//尚未作答设置
                            tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                            tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
                        }
                    }
                } else {
                    // Single choice shows no extra styling until a letter is picked, and that same
                    // pick sets isSe and shows the result.
                    if (!TextUtils.isEmpty(selectStr)) {//不为空之后
                        //我的选择
                        if (listkey[position].equals(selectStr)) {
                            tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_select_no);
                            tv_item_doti_abc.setText("");
                        }
                        //正确答案
                        if (tikuA.section_info.get(id).getQuestion_answer().equals(listkey[position])) {
                            tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_select_ok);
                            tv_item_doti_abc.setText("");
                        }
                    }
                }
            }
            return convertView;
        }
    }
}
