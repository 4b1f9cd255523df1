/*
 * Shows one question from the host activity's section_info list, chosen by the "position"
 * argument, and lets the user answer it. Options are parsed from the question's select text into
 * parallel key and text arrays, and the inner adapter draws those arrays. Single-choice questions
 * are graded on the first tap. Multi-choice questions collect toggled keys until tv_lookAnswer
 * confirms them. Grading writes 1 or 2 into the activity's map under the key position + 1, calls
 * setBoo(true) and development(1), and posts the answer to the server. isSe (answered) and
 * selectStr (current answer) are read by every list redraw, and setOnClickListener and
 * redoErrorTi, which reveal or reset the question, both need initView to have run first.
 */
package com.selvobex.hometiku.chapter_exercises;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseFragment;
import com.selvobex.entity.ChapterExercisesBean;
import com.selvobex.hometiku.teacherclass.ChapterClassActivity;
import com.selvobex.hometiku.test_formula.activity.TestFormulaActivity;
import com.selvobex.hometiku.truetopiccheckpoint.TopicRecordActivity;
import com.selvobex.hometiku.truetopiccheckpoint.clicklistener.OnClickListener;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.view.NoScrollListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class ChapterExercisesTiF extends BaseFragment {
    private View view;
    private TextView tv_stem, //题干
            tv_lookAnswer,//查看答案
            tv_analys_answer, //正确答案是
            tv_analysis, //解析
            tv_KnowledgePoints, //绑定知识点名称
            tiku_frequency, //答题次数
            tiku_correctl, //正确率
            tiku_answer; //错误选项

    /**
     * Host activity, set in onAttach; it owns the question list, the per-question result map and
     * the pager, and almost every method below dereferences it.
     */
    private ChapterExercisesTiA tikuA;
    /**
     * Index of this question in tikuA.section_info. Results are stored under id + 1, so index 0
     * uses map key "1".
     */
    private int id;
    private NoScrollListView listView;
    private OneSelectAdapter adapter;
    /**
     * Parallel arrays built by getSelectString: listkey holds option keys and listString their
     * texts. listselectkey holds the keys currently toggled on in multi-choice mode, where a null
     * or empty entry means off.
     */
    private String[] listkey, listString, listselectkey;
    /**
     * isSe is true once the question is answered, revealed or restored from a stored user option;
     * isMoreSelect is true only when question_type is "2".
     */
    private boolean isSe, isMoreSelect;
    private LinearLayout lin_analysis, lin_livecourse, lin_Checkpoint, lin_Examinationsite;
    private String new_subject_id, product_id;
    /**
     * Current answer: one key for single choice, the concatenated toggled keys for multi choice,
     * empty when nothing is chosen.
     */
    private String selectStr = "";
    private OnClickListener onClickListener;

    /**
     * Stores the listener and immediately reveals the answer through initOnClick, so it may only
     * be called after initView has built the views and the adapter.
     */
    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
        initOnClick();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // tikuA stays null when the host is any other context, and initView would then fail on its
        // first use.
        if (context instanceof ChapterExercisesTiA) {
            tikuA = (ChapterExercisesTiA) context;
        }
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.chapterexercisestif, container, false);
        return view;
    }

    @Override
    public void initView() {
        // The arguments bundle must carry position, new_subject_id and product_id; the last two go
        // into every answer submission and new_subject_id into the link intents.
        id = getArguments().getInt("position");
        new_subject_id = getArguments().getString("new_subject_id");
        product_id = getArguments().getString("product_id");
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

        lin_Checkpoint = (LinearLayout) view.findViewById(R.id.lin_Checkpoint);
        lin_Examinationsite = (LinearLayout) view.findViewById(R.id.lin_Examinationsite);
        lin_livecourse = (LinearLayout) view.findViewById(R.id.lin_livecourse);
        initViewDataShow();


    }

    private void initViewDataShow() {
        // The type name is prefixed in blue brackets; the question text also passes through
        // Html.fromHtml, so markup inside it is rendered.
        tv_stem.setText(Html.fromHtml("<font color=#387DFC>[" + tikuA.section_info.get(id).getType_name() + "]</font>" + tikuA.section_info.get(id).getQuestion()));
        // Only type "2" is multi choice, which needs the explicit confirm button; single choice
        // grades on tap, so the button is hidden.
        isMoreSelect = tikuA.section_info.get(id).getQuestion_type().equals("2");
        if (isMoreSelect) {
            tv_lookAnswer.setVisibility(View.VISIBLE);
        } else {
            tv_lookAnswer.setVisibility(View.INVISIBLE);
        }
        // isSe is false on a new fragment but keeps its value if the view is rebuilt on the same
        // instance, so an answered question reopens with its analysis shown.
        if (isSe) {
            lin_analysis.setVisibility(View.VISIBLE);
            tv_lookAnswer.setVisibility(View.INVISIBLE);
        } else {
            lin_analysis.setVisibility(View.GONE);
        }
        tv_analysis.setText(tikuA.section_info.get(id).getQuestion_describe());
        tiku_frequency.setText(tikuA.section_info.get(id).getQuestion_statistics_info().getDoQuestionNum() + "");
        tiku_correctl.setText(tikuA.section_info.get(id).getQuestion_statistics_info().getAccuracy() + "%");
        tiku_answer.setText(tikuA.section_info.get(id).getQuestion_statistics_info().getErrorOption() + "");
        tv_KnowledgePoints.setText(tikuA.section_info.get(id).getSection_name());

        // With an empty select text the arrays stay null and the adapter shows no rows.
        if (!TextUtils.isEmpty(tikuA.section_info.get(id).getQuestion_select())) {
            getSelectString(tikuA.section_info.get(id).getQuestion_select());
        }

        // A non-empty user_option means the question was answered earlier, so it opens in the
        // answered state with that option as selectStr.
        if (!TextUtils.isEmpty(tikuA.section_info.get(id).getUser_option())) {
            lin_analysis.setVisibility(View.VISIBLE);
            selectStr = tikuA.section_info.get(id).getUser_option();
            isSe = true;
            if (TextUtils.isEmpty(selectStr)) {
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，<font color=#999999>尚未作答</font>。"));
            } else if (tikuA.section_info.get(id).getQuestion_answer().equals(selectStr)) {
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=#387EFC>" + selectStr + "</font>。"));
            } else {
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=red>" + selectStr + "</font>。"));

            }
            tikuA.section_info.get(id).setBoo(true);
            tv_lookAnswer.setVisibility(View.INVISIBLE);
        }

        // Rows read listkey and listString from the fragment when drawn, so getSelectString must
        // have run before the list is shown.
        adapter = new OneSelectAdapter(getContext(), listString);
        listView.setAdapter(adapter);
        ChapterExercisesBean.EntityBean.SectionInfoBean sectionInfoBean = tikuA.section_info.get(id);
        //处理是否可以点击查看
        if (sectionInfoBean.getReal_question_checkpoint_info().getId() == null ||
                sectionInfoBean.getReal_question_checkpoint_info().getId().equals("")) {
            lin_Checkpoint.setVisibility(View.GONE);

        }
        if (sectionInfoBean.getSection_live_course_info().getId() == null ||
                sectionInfoBean.getSection_live_course_info().getId().equals("")) {
            lin_livecourse.setVisibility(View.GONE);
        }
        if (sectionInfoBean.getTest_point_knack_info().getId() == null ||
                sectionInfoBean.getTest_point_knack_info().getId().equals("")) {
            lin_Examinationsite.setVisibility(View.GONE);
        }

        // Repeats the answered rendering for the case where isSe was already true before this
        // call.
        if (isSe) {
            lin_analysis.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(selectStr)) {
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，<font color=#999999>尚未作答</font>。"));
            } else if (tikuA.section_info.get(id).getQuestion_answer().equals(selectStr)) {
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=#387EFC>" + selectStr + "</font>。"));
            } else {
                tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，你的答案是<font color=red>" + selectStr + "</font>。"));

            }
            tikuA.section_info.get(id).setBoo(true);
            tv_lookAnswer.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void addOnClick() {
        // tv_lookAnswer taps are handled by the switch in onClick below.
        ClickUtils.setClickListener(this, tv_lookAnswer);
        // The lambda's id parameter shadows the field, hence this.id for the question index. Taps
        // are ignored once isSe is set.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (!isSe) {
                if (isMoreSelect) {
                    // Toggles a key: listselectkey starts as all nulls, so the first tap stores
                    // the key and the next clears it. With keys A to D and B and D toggled on,
                    // getMoreSelect gives "BD".
                    if (TextUtils.isEmpty(listselectkey[position])) {
                        listselectkey[position] = listkey[position];
                    } else {
                        listselectkey[position] = "";
                    }
                    // Switches the confirm button to its active style; redoErrorTi restores the
                    // inactive one.
                    tv_lookAnswer.setBackgroundResource(R.drawable.tikubacktextcolor08);
                    tv_lookAnswer.setTextColor(Color.parseColor("#ffffff"));
                    selectStr = getMoreSelect(listselectkey);
                    adapter.notifyDataSetChanged();
                } else {
                    isSe = true;
                    selectStr = listkey[position];
                    // An exact string match against question_answer decides what is written to the
                    // map: 1 on a match, 2 otherwise.
                    if (tikuA.section_info.get(this.id).getQuestion_answer().equals(listkey[position])) {
                        tikuA.map.put(this.id + 1 + "", 1);
                        tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.section_info.get(this.id).getQuestion_answer() + "</font>，你的答案是<font color=#387EFC>" + listkey[position] + "</font>。"));
                        // Auto-advance happens only on a correct answer and only when a next
                        // question exists: for id 3 in a list of 5, the pager moves to page 4
                        // after one second.
                        if (tikuA.section_info.size() > this.id + 1) {
                            handler.postDelayed(runnable, 1000);
                        }
                    } else {
                        tikuA.map.put(this.id + 1 + "", 2);
                        tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.section_info.get(this.id).getQuestion_answer() + "</font>，你的答案是<font color=red>" + listkey[position] + "</font>。"));
                    }
                    Logger.d("selectStr==" + selectStr);
                    adapter.notifyDataSetChanged();
                    lin_analysis.setVisibility(View.VISIBLE);
                    tikuA.section_info.get(this.id).setBoo(true);
                    // Same bookkeeping as the confirm path in onClick: set the question's Boo
                    // flag, call development(1), then post the single key.
                    tikuA.development(1);
                    submitAnswers(selectStr, tikuA.section_info.get(this.id).getId());
                }
            }
        });

        // The three link rows open their screens with only the subject id; nothing about the
        // current question is passed.
        lin_livecourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ChapterClassActivity.class);
                intent.putExtra("subjectId", new_subject_id);
                startActivity(intent);
            }
        });
        lin_Checkpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), TopicRecordActivity.class);
                intent.putExtra("subjectId", new_subject_id);
                startActivity(intent);
            }
        });
        lin_Examinationsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), TestFormulaActivity.class);
                intent.putExtra("subjectId", new_subject_id);
                startActivity(intent);
            }
        });
    }

    /**
     * Wraps one AnswersBean in a list, serialises it with fastjson as question_info, and posts it
     * with type 1 and the subject and product ids. The response is ignored, so a failed request
     * changes neither the UI nor the map.
     */
    private void submitAnswers(String option, String questionId) {
        ArrayList<AnswersBean> list = new ArrayList<>();
        AnswersBean answersBean = new AnswersBean(questionId, option);
        list.add(answersBean);
        RequestParams params = new RequestParams();
        params.put("new_subject_id", new_subject_id);
        params.put("question_info", JSON.toJSON(list).toString());
        params.put("type", 1);
        params.put("product_id", product_id);
        HH.init(Address.SUBMITANSWER, params)
                .call(new EntityHttpResponseHandler() {
                    @Override
                    public void callBack(String json) {

                    }
                }).post();
    }

    /**
     * Confirms a multi-choice answer. An empty selectStr is still accepted: the text reports no
     * answer, the map gets 2 and an empty option is submitted.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_lookAnswer:
                if (TextUtils.isEmpty(selectStr)) {
                    tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，<font color=#999999>尚未作答</font>。"));
                } else if (tikuA.section_info.get(this.id).getQuestion_answer().equals(selectStr)) {
                    tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.section_info.get(this.id).getQuestion_answer() + "</font>，你的答案是<font color=#387EFC>" + selectStr + "</font>。"));
                } else {
                    tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.section_info.get(this.id).getQuestion_answer() + "</font>，你的答案是<font color=red>" + selectStr + "</font>。"));

                }
                Logger.d("selectStr==" + selectStr);
                isSe = true;
                adapter.notifyDataSetChanged();
                lin_analysis.setVisibility(View.VISIBLE);
                tikuA.section_info.get(this.id).setBoo(true);
                tikuA.development(1);
                // The comparison is order-sensitive: getMoreSelect builds keys in option order, so
                // toggling D then B still yields "BD" and matches an answer stored as "BD".
                tikuA.map.put(this.id + 1 + "", tikuA.section_info.get(this.id).getQuestion_answer().equals(selectStr) ? 1 : 2);
                submitAnswers(selectStr, tikuA.section_info.get(this.id).getId());
                tv_lookAnswer.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }

    }

    /**
     * Built with the default constructor, so runnable runs on the thread that created the
     * fragment; it is posted only from the single-choice correct path.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Moves the host pager to the next question; the caller has already checked that id +
            // 1 is inside section_info.
            tikuA.viewPager.setCurrentItem(id + 1);
        }
    };

    /**
     * Reveals the answer as given up: records 2, shows the comparison text, then clears selectStr
     * and the stored user option, so later redraws mark no user choice.
     */
    public void initOnClick() {
        tikuA.map.put(this.id + 1 + "", 2);
        if (TextUtils.isEmpty(selectStr)) {
            tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.section_info.get(id).getQuestion_answer() + "</font>，<font color=#999999>尚未作答</font>。"));
        } else if (tikuA.section_info.get(this.id).getQuestion_answer().equals(selectStr)) {
            tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.section_info.get(this.id).getQuestion_answer() + "</font>，你的答案是<font color=red>" + selectStr + "</font>。"));
        } else {
            tv_analys_answer.setText(Html.fromHtml("正确答案是 <font color=#387EFC>" + tikuA.section_info.get(this.id).getQuestion_answer() + "</font>，你的答案是<font color=red>" + selectStr + "</font>。"));

        }
        // Cleared only after the text is set, so the analysis still names the previous choice
        // while the list rows do not.
        selectStr = "";
        tikuA.section_info.get(this.id).setUser_option("");
        isSe = true;
        adapter.notifyDataSetChanged();
        lin_analysis.setVisibility(View.VISIBLE);
        tv_lookAnswer.setVisibility(View.GONE);
    }

    // 重做
    public void redoErrorTi() {
        // 0 marks the question as unanswered in the activity's map. Clearing user_option matters
        // because getView checks it before the local state.
        tikuA.map.put(this.id + 1 + "", 0);
        isSe = false;
        selectStr = "";
        tikuA.section_info.get(this.id).setUser_option("");
        adapter.notifyDataSetChanged();
        lin_analysis.setVisibility(View.GONE);
        isMoreSelect = tikuA.section_info.get(id).getQuestion_type().equals("2");
        if (isMoreSelect) {
            tv_lookAnswer.setVisibility(View.VISIBLE);
            // Rebuilding the arrays gives a fresh all-null listselectkey, dropping the earlier
            // toggles.
            listselectkey = null;
            listString = null;
            listkey = null;
            getSelectString(tikuA.section_info.get(id).getQuestion_select());
            tv_lookAnswer.setBackgroundResource(R.drawable.tikubacktextcolor07);
            tv_lookAnswer.setTextColor(Color.parseColor("#A7C0F4"));
        } else {
            tv_lookAnswer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Splits the select text into options on "<br />" and each option at its first dot: "A.1.5
     * kg<br />B.2 kg" gives keys A and B with texts "1.5 kg" and "2 kg". A segment without a dot
     * becomes the key with empty text, and listselectkey starts with every entry null.
     */
    private void getSelectString(String select) {
        String[] listSelect = select.split("<br />");
        listString = new String[listSelect.length];
        listselectkey = new String[listSelect.length];
        listkey = new String[listSelect.length];
        for (int i = 0; i < listSelect.length; i++) {
            String[] strings = listSelect[i].split("\\.", 2);
            listkey[i] = strings[0];
            if (strings.length > 1) {
                listString[i] = strings[1];
            } else {
                listString[i] = "";
            }
        }
    }

    /**
     * Concatenates the non-empty entries in array order; null input gives an empty string.
     */
    public String getMoreSelect(String[] listkey) {
        if (listkey == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < listkey.length; i++) {
            if (!TextUtils.isEmpty(listkey[i])) {
                buffer.append(listkey[i]);
            }
        }
        return buffer.toString();
    }

    /**
     * Draws option rows from the fragment's listkey and listString and styles each key badge from
     * the fragment's answer state.
     */
    class OneSelectAdapter extends BaseAdapter {
        Context context;
        String[] mData;

        public OneSelectAdapter(Context context, String[] mData) {
            super();
            this.context = context;
            this.mData = mData;
        }

        @Override
        public int getCount() {
            // The row count comes from the array given at construction, while the row text is read
            // from the fragment's fields at draw time.
            return mData == null ? 0 : mData.length;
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
            // A new row is inflated on every call instead of reusing convertView, so no styling
            // from an earlier row carries over.
            convertView = View.inflate(context, R.layout.tiku_option, null);
            TextView tv_item_tiku_content = (TextView) convertView.findViewById(R.id.tv_item_doti_content);
            tv_item_tiku_content.setText(listString[position]);
            TextView tv_item_tiku_abc = (TextView) convertView.findViewById(R.id.tv_item_doti_abc);
            tv_item_tiku_abc.setText(listkey[position]);
            tv_item_tiku_abc.setBackgroundResource(R.drawable.shape_tiku_abcd);
            tv_item_tiku_abc.setTextColor(Color.parseColor("#387DFC"));
            // A stored user_option takes priority over local state; multi choice checks membership
            // with contains, single choice uses equals.
            if (!TextUtils.isEmpty(tikuA.section_info.get(id).getUser_option())) {
                // In multi choice the correct-answer style is applied last, so it overrides the
                // picked style on keys the user got right.
                if (isMoreSelect) {
                    if (tikuA.section_info.get(id).getUser_option().contains(listkey[position])) {
                        tv_item_tiku_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_kch);
                        tv_item_tiku_abc.setTextColor(Color.WHITE);
                        tv_item_tiku_abc.setText("");
                    } else {
                        tv_item_tiku_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                        tv_item_tiku_abc.setTextColor(Color.parseColor("#387DFC"));
                    }
                    //显示正确答案
                    if (tikuA.section_info.get(id).getQuestion_answer().contains(listkey[position])) {
                        tv_item_tiku_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_kdh);
                        tv_item_tiku_abc.setTextColor(Color.WHITE);
                        tv_item_tiku_abc.setText("");
                    }
                } else {
                    //处理单选题(未答对)
                    if (tikuA.section_info.get(id).getUser_option().equals(listkey[position])) {
                        tv_item_tiku_abc.setBackgroundResource(R.drawable.shape_tiku_select_no);
                        tv_item_tiku_abc.setText("");
                        tv_item_tiku_abc.setTextColor(Color.parseColor("#387DFC"));
                    } else {
                        tv_item_tiku_abc.setBackgroundResource(R.drawable.shape_tiku_abcd);
                        tv_item_tiku_abc.setTextColor(Color.parseColor("#387DFC"));
                    }
                    // Applied after the pick style, so a correct pick ends with the ok background.
                    if (tikuA.section_info.get(id).getQuestion_answer().equals(listkey[position])) {
                        tv_item_tiku_abc.setText("");
                        tv_item_tiku_abc.setBackgroundResource(R.drawable.shape_tiku_select_ok);
                    }
                }
            } else {
                //处理选中
                if (isMoreSelect) {
                    // After confirmation, the same picked-and-correct styling is driven by
                    // selectStr instead of user_option.
                    if (isSe) {
                        //显示选择了什么
                        if (selectStr.contains(listkey[position])) {
                            tv_item_tiku_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_kch);
                            tv_item_tiku_abc.setTextColor(Color.WHITE);
                            tv_item_tiku_abc.setText("");
                        } else {
                            tv_item_tiku_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                            tv_item_tiku_abc.setTextColor(Color.parseColor("#387DFC"));
                        }
                        //显示正确答案
                        if (tikuA.section_info.get(id).getQuestion_answer().contains(listkey[position])) {
                            tv_item_tiku_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_kdh);
                            tv_item_tiku_abc.setTextColor(Color.WHITE);
                            tv_item_tiku_abc.setText("");
                        }
                    } else {
                        //显示选中的状态
                        if (selectStr.contains(listkey[position])) {
                            tv_item_tiku_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_blue);
                            tv_item_tiku_abc.setTextColor(Color.WHITE);
                            tv_item_tiku_content.setTextColor(Color.parseColor("#387DFC"));
                        } else {
                            tv_item_tiku_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                            tv_item_tiku_abc.setTextColor(Color.parseColor("#387DFC"));
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(tikuA.section_info.get(id).getUser_option())) {
                        tikuA.section_info.get(id).getAnswer_status();
                    }
                    // In single choice nothing is styled until a key is chosen; then the chosen
                    // key gets the wrong style and the correct key the ok style, which wins when
                    // they are the same key.
                    if (!TextUtils.isEmpty(selectStr)) {
                        if (listkey[position].equals(selectStr)) {
                            tv_item_tiku_abc.setBackgroundResource(R.drawable.shape_tiku_select_no);
                            tv_item_tiku_abc.setText("");
                        }
                        if (tikuA.section_info.get(id).getQuestion_answer().equals(listkey[position])) {
                            tv_item_tiku_abc.setBackgroundResource(R.drawable.shape_tiku_select_ok);
                            tv_item_tiku_abc.setText("");
                        }
                    }
                }
            }

            return convertView;
        }
    }
}
