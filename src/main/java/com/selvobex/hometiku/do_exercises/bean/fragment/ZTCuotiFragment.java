/*
 * Shows one practice question, picked by the "id" argument from the host activity's section_info
 * list, with its options and statistics, and lets the user answer it. The options string is split
 * into key and text arrays that the inner adapter draws from, using the shared flags isMoreSelect,
 * isSe and selectStr. For a single-choice question, one tap grades it at once. For a
 * multiple-choice question, taps build up selectStr until the look-answer button grades it.
 * Results go into the activity's map, keyed by question number. redoErrorTi clears this state so
 * the question can be answered again.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.application.BaseFragment;
import com.selvobex.hometiku.do_exercises.bean.activity.ZTCuotiActivity;
import com.selvobex.hometiku.truetopiccheckpoint.clicklistener.OnClickListener;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.NoScrollListView;
import com.selvobex.yishi.R;
import com.orhanobut.logger.Logger;

public class ZTCuotiFragment extends BaseFragment {
    private LinearLayout lin_analysis;
    private TextView tv_stem, tv_lookAnswer, tv_analys_answer;
    private TextView tv_analysis, tiku_frequency, tiku_correctl, tiku_answer,tv_KnowledgePoints;
    private NoScrollListView listView;
    /**
     * Three parallel arrays, one slot per option, built by getSelectString: listString holds
     * option texts, listkey holds option keys, and listselectkey holds the keys currently ticked
     * in multiple-choice mode (null or "" when not ticked).
     */
    private String[] listString, listselectkey, listkey;
    /**
     * True once the answer has been revealed. After that, item taps are ignored and the adapter
     * draws the graded colouring.
     */
    private boolean isSe;
    private View view;
    private boolean isMoreSelect;
    /**
     * Index into tikuA.section_info, read from the arguments. Every display and grading step reads
     * the question at this index.
     */
    public int id;
    private OneSelectAdapter adapter;

    /**
     * Set only when the fragment is attached to a ZTCuotiActivity. All question data and the
     * result map are reached through it, so the fragment depends on that host.
     */
    private ZTCuotiActivity tikuA;
    /**
     * The user's answer as option keys joined in option order, such as "AC". It is compared by
     * exact equality with the question's answer.
     */
    private String selectStr = "";
    private String subjectId;
    /**
     * initOnClick, called here, uses the adapter and views, so this must run after initView has
     * built them.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        initOnClick();
    }

    private OnClickListener onClickListener;

    /**
     * Captures the host activity before initView, which dereferences tikuA.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ZTCuotiActivity) {
            tikuA = (ZTCuotiActivity) context;
        }
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ztcuoti, container, false);
        return view;
    }

    /**
     * Looks up the views, reads "subjectId" and "id" from the arguments (id falls back to 0), then
     * fills the views. getArguments must not be null.
     */
    @Override
    public void initView() {
        tv_stem = view.findViewById(R.id.tv_stem);
        tv_lookAnswer = view.findViewById(R.id.tv_lookAnswer);
        tv_analys_answer = view.findViewById(R.id.tv_analys_answer);
        tv_analysis = view.findViewById(R.id.tv_analysis);
        tv_KnowledgePoints = view.findViewById(R.id.tv_KnowledgePoints);
        tiku_frequency = view.findViewById(R.id.tiku_frequency);
        tiku_correctl = view.findViewById(R.id.tiku_correctl);
        tiku_answer = view.findViewById(R.id.tiku_answer);//易错项
        lin_analysis = view.findViewById(R.id.lin_analysis);
        listView = view.findViewById(R.id.list_option);
        subjectId = getArguments().getString("subjectId");
        id = getArguments().getInt("id", 0);
        initViewDataShow();
    }

    private void initViewDataShow() {
        tv_stem.setText(Html.fromHtml(
                "<font color=#387DFC>[" + tikuA.section_info.get(id).getType_name() + "]</font>" + tikuA.section_info.get(id).getQuestion()));
        // Question type "2" is treated as multiple choice; every other type is single choice. Only
        // multiple choice shows the look-answer button, because single choice grades on the first
        // tap.
        isMoreSelect = (tikuA.section_info.get(id).getQuestion_type().equals("2")) ? true : false;
        if (isMoreSelect) {
            tv_lookAnswer.setVisibility(View.VISIBLE);
        } else {
            tv_lookAnswer.setVisibility(View.INVISIBLE);
        }
        tv_analysis.setText(tikuA.section_info.get(id).getQuestion_describe());
        tiku_frequency.setText("" + tikuA.section_info.get(id).getQuestion_statistics_info().getDoQuestionNum());
        tiku_correctl.setText(tikuA.section_info.get(id).getQuestion_statistics_info().getAccuracy() + "%");
        tiku_answer.setText("" + tikuA.section_info.get(id).getQuestion_statistics_info().getErrorOption());//易错项
        tv_KnowledgePoints.setText(tikuA.section_info.get(id).getSection_name());//知识点

        // With no options text, the method shows a toast and returns before building the arrays
        // and adapter.
        if (TextUtils.isEmpty(tikuA.section_info.get(id).getQuestion_select())) {
            ToastUtil.show(tikuA, "题干错误,联系客服！", 2);
            return;
        }
        getSelectString(tikuA.section_info.get(id).getQuestion_select());
        // Ticks any option whose key already appears in selectStr. For example, selectStr "AC"
        // with keys A, B, C gives listselectkey [A, null, C].
        for (int i = 0; i < listkey.length; i++) {
            if (isMoreSelect && selectStr.contains(listkey[i])) {
                listselectkey[i] = listkey[i];
            }
        }
        // The adapter gets listString only for its count. Its rows read listString and listkey
        // from the fragment fields directly.
        adapter = new OneSelectAdapter(getContext(), listString);
        listView.setAdapter(adapter);
        if (isSe) {
            lin_analysis.setVisibility(View.VISIBLE);
        } else {
            lin_analysis.setVisibility(View.GONE);
        }
        // When already revealed, the summary line is built from selectStr. An empty selectStr gets
        // the not-yet-answered wording, and a wrong answer is shown in red.
        if (isSe) {
            lin_analysis.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(selectStr)) {
                tv_analys_answer.setText(Html.fromHtml(
                        "正确答案是 <font color=#387EFC>"+tikuA.section_info.get(id).getQuestion_answer()+"</font>，<font color=#999999>尚未作答</font>。"));
            } else {
                if (tikuA.section_info.get(id).getQuestion_answer().equals(selectStr)) {
                    tv_analys_answer.setText(Html.fromHtml(
                            "正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=#387EFC>" + selectStr + "</font>。"));
                } else {
                    tv_analys_answer.setText(Html.fromHtml(
                            "正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=red>" + selectStr + "</font>。"));
                }
            }
            tv_lookAnswer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Registers the look-answer button with this fragment's onClick, and sets up the option taps.
     */
    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, tv_lookAnswer);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // Taps do nothing once the answer is revealed.
                if (!isSe) {
                    if (isMoreSelect) {
                        // Toggles the tapped key. An empty or null slot gets the key, and a filled
                        // slot is cleared. selectStr is then rebuilt, so tapping A, then C, then A
                        // again leaves "C".
                        if (TextUtils.isEmpty(listselectkey[position])) {
                            listselectkey[position] = listkey[position];
                        } else {
                            listselectkey[position] = "";
                        }
                        // Restyles the look-answer button as active once any option has been
                        // tapped.
                        tv_lookAnswer.setBackgroundResource(R.drawable.tikubacktextcolor08);
                        tv_lookAnswer.setTextColor(Color.parseColor("#ffffff"));
                        selectStr = getMoreSelect(listselectkey);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Single choice is graded on the first tap. isSe locks further taps.
                        isSe = true;
                        selectStr = listkey[position];
                        if (tikuA.section_info.get(id).getQuestion_answer().equals(listkey[position])) {
                            // The map key is the one-based question number as a string. Because id
                            // + 1 is evaluated before the "" concatenation, id 0 gives "1". The
                            // value 1 marks correct and 2 marks wrong.
                            tikuA.map.put(id + 1 + "", 1);
                            tv_analys_answer.setText(Html.fromHtml(
                                    "正确答案是 <font color=#387DFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=#387DFC>" + listkey[position] + "</font>。"));
                        } else {
                            tikuA.map.put(id + 1 + "", 2);
                            tv_analys_answer.setText(Html.fromHtml(
                                    "正确答案是 <font color=#387DFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=red>" + listkey[position] + "</font>。"));
                        }
                        Logger.d("selectStr==" + selectStr);
                        adapter.notifyDataSetChanged();
                        lin_analysis.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_lookAnswer://点击查看答案
                // With nothing selected, the answer is shown but nothing is written to the map.
                // The question then still counts as revealed.
                if (TextUtils.isEmpty(selectStr)) {
                    tv_analys_answer.setText(Html.fromHtml(
                            "正确答案是 <font color=#387EFC>"+tikuA.section_info.get(id).getQuestion_answer()+"</font>，<font color=#999999>尚未作答</font>。"));
                } else {
                    // Exact string comparison, so multiple-choice "AC" matches an answer of "AC".
                    // It relies on selectStr being built in option order.
                    if (tikuA.section_info.get(id).getQuestion_answer().equals(selectStr)) {
                        tikuA.map.put(id + 1 + "", 1);
                        tv_analys_answer.setText(Html.fromHtml(
                                "正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=#387EFC>" + selectStr + "</font>。"));
                    } else {
                        tikuA.map.put(id + 1 + "", 2);
                        tv_analys_answer.setText(Html.fromHtml(
                                "正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=red>" + selectStr + "</font>。"));
                    }
                }
                Logger.d("selectStr==" + selectStr);
                // Locking comes after the text is set. notifyDataSetChanged then redraws the rows
                // in their graded colours.
                isSe = true;
                adapter.notifyDataSetChanged();
                lin_analysis.setVisibility(View.VISIBLE);
                tv_lookAnswer.setVisibility(View.INVISIBLE);
                break;

        }
    }

    /**
     * Reveals the answer without grading: no map entry is written. The correct-answer and empty
     * cases show only the correct answer; only a wrong selection also shows the user's keys in
     * red.
     */
    public void initOnClick() {
        if (TextUtils.isEmpty(selectStr)) {
            tv_analys_answer.setText(Html.fromHtml(
                    "正确答案是 <font color=#387DFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>。"));
        } else if (tikuA.section_info.get(id).getQuestion_answer().equals(selectStr)) {
            tv_analys_answer.setText(Html.fromHtml(
                    "正确答案是 <font color=#387DFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>。"));
        } else {
            tv_analys_answer.setText(Html.fromHtml(
                    "正确答案是 <font color=#387DFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=red>" + selectStr + "</font>。"));
        }
        isSe = true;
        adapter.notifyDataSetChanged();
        lin_analysis.setVisibility(View.VISIBLE);
        // GONE here, unlike the INVISIBLE used elsewhere, so the button also gives up its layout
        // space.
        tv_lookAnswer.setVisibility(View.GONE);
    }

    /**
     * Resets this question for another attempt and clears the stored user option on the model. The
     * adapter and the analysis panel are hidden or redrawn in the unanswered state.
     */
    public void redoErrorTi() {
        isSe = false;
        selectStr = "";
        tikuA.section_info.get(id).setUser_option("");
        adapter.notifyDataSetChanged();
        lin_analysis.setVisibility(View.GONE);
        isMoreSelect = (tikuA.section_info.get(id).getQuestion_type().equals("2")) ? true : false;
        if (isMoreSelect) {
            tv_lookAnswer.setVisibility(View.VISIBLE);
            // Multiple choice rebuilds all three arrays, which leaves every tick empty. Single
            // choice keeps its arrays because it never uses listselectkey.
            listselectkey = null;
            listString = null;
            listkey = null;
            getSelectString(tikuA.section_info.get(id).getQuestion_select());
        } else {
            tv_lookAnswer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each option is separated by "<br />", and each is split at its first "." into key and text.
     * For example, "A.Red<br />B.Blue" gives keys [A, B] and texts [Red, Blue]. An option with no
     * "." becomes a key with empty text.
     */
    private void getSelectString(String SelectString) {
        String[] listSelect = SelectString.split("<br />");
        listString = new String[listSelect.length];
        listselectkey = new String[listSelect.length];
        listkey = new String[listSelect.length];
        for (int i = 0; i < listSelect.length; i++) {
            String select[] = listSelect[i].split("\\.", 2);
            listkey[i] = select[0];
            // Later dots stay in the text because the split limit is 2, so "C.3.5 kg" gives key
            // "C" and text "3.5 kg".
            if (select.length > 1) {
                listString[i] = select[1];
            } else {
                listString[i] = "";
            }
        }
    }

    /**
     * Joins the non-empty entries in array order. A null array gives "", and so does an array of
     * only null or "" entries.
     */
    public String getMoreSelect(String[] moreSelect) {
        if (moreSelect == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < moreSelect.length; i++) {
            if (!TextUtils.isEmpty(moreSelect[i])) {
                sb.append(moreSelect[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Draws each option row from the fragment's key and text arrays and its selection state,
     * reading those fields directly rather than through getItem.
     */
    class OneSelectAdapter extends BaseAdapter {
        Context context;
        String[] select;

        public OneSelectAdapter(Context context, String[] select) {
            this.context = context;
            this.select = select;
        }

        @Override
        public int getCount() {
            // A null array counts as zero rows.
            return (select != null ? select.length : 0);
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
            // A new row is inflated on every call and convertView is not reused, so each row
            // starts from its default look before the state checks below.
            convertView = View.inflate(context, R.layout.tiku_option, null);
            TextView content = convertView.findViewById(R.id.tv_item_doti_content);
            content.setText(listString[position]);
            TextView abc = convertView.findViewById(R.id.tv_item_doti_abc);
            abc.setText(listkey[position]);
            abc.setBackgroundResource(R.drawable.shape_tiku_abcd);
            abc.setTextColor(Color.parseColor("#387DFC"));
            // Multiple choice, once revealed: ticked keys get one shape, then any key contained in
            // the answer is overwritten with the correct-answer shape. A key that is both ticked
            // and correct therefore shows as correct.
            if (isMoreSelect) {//为多选题
                if (isSe) {//判断是否选择选项
                    if (selectStr.contains(listkey[position])) {//判断是否为已选择选项
                        abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_kch);
                        abc.setTextColor(Color.WHITE);
                        abc.setText("");
                    } else {
                        abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                        abc.setTextColor(Color.parseColor("#387DFC"));
                    }
                    if (tikuA.section_info.get(id).getQuestion_answer().contains(listkey[position])) {//判断是否为正确选项
                        abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_kdh);
                        abc.setTextColor(Color.WHITE);
                        abc.setText("");
                    }
                } else {
                    // Before reveal, a ticked key turns blue, and so does its option text.
                    if (selectStr.contains(listkey[position])) {
                        abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_blue);
                        abc.setTextColor(Color.WHITE);
                        content.setTextColor(Color.parseColor("#387DFC"));
                    } else {
                        abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                        abc.setTextColor(Color.parseColor("#387DFC"));
                    }
                }
            } else if (!TextUtils.isEmpty(selectStr)) {//为单选题
                if (listkey[position].equals(selectStr)) {
                    abc.setBackgroundResource(R.drawable.shape_tiku_select_no);
                    abc.setText("");
                }
                if (tikuA.section_info.get(id).getQuestion_answer().equals(listkey[position])) {
                    abc.setBackgroundResource(R.drawable.shape_tiku_select_ok);
                    abc.setText("");
                }
            }
            return convertView;
        }
    }
}
