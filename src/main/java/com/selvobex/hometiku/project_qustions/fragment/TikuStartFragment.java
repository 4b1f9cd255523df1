/*
 * Shows one question of a timed practice set held by the hosting TikuStartActivity, using the
 * "position" argument as an index into its section_info list. Option keys and texts are parsed
 * from the question's select string and drawn by the inner adapter. A single tap answers a
 * single-choice question, while type "2" questions collect toggled keys until the confirm button
 * is pressed. Each answer is written into the activity's shared list as one AnswersBean per
 * question id. The pager then moves on or, on the last page, the list is posted to the server and
 * a report screen opens. A per-second countdown runs alongside and forces the same advance or
 * submit when it runs out.
 */
package com.selvobex.hometiku.project_qustions.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.selvobex.application.BaseTiKuFragment;
import com.selvobex.entity.submitAnswerBean;
import com.selvobex.hometiku.chapter_exercises.AnswersBean;
import com.selvobex.hometiku.project_qustions.activity.AProjectReportActivity;
import com.selvobex.hometiku.project_qustions.activity.TikuStartActivity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.view.NoScrollListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

public class TikuStartFragment extends BaseTiKuFragment {


    private TextView tv_tikuti_ti, tv_lookAnswer;
    private NoScrollListView list_tikuti;
    private ProgressBar progressbar;
    /**
     * Parallel arrays indexed by option position, all sized by getSelectString: option text,
     * option key, and the key of each option currently toggled on (null or empty when off).
     */
    private String[] listString;
    private String[] listkey, listselectkey;
    /**
     * Index of this page's question in tikuA.section_info, which is also its pager position.
     */
    private int id;
    /**
     * Set once an answer is locked in; from then on taps and the confirm button do nothing, and
     * the adapter draws the locked state.
     */
    private boolean isSe;
    private boolean isMoreSelect;
    /**
     * The answer as recorded: one key for single choice, or the toggled keys joined in option
     * order for multiple choice.
     */
    private String selectStr = "";
    private TikuStartActivity tikuA;
    private String new_subject_id, product_id, mId;
    private int mType;
    private int practice_record_id;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TikuStartActivity) {
            tikuA = (TikuStartActivity) context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fastpracticetif;
    }

    @Override
    protected void initView(View view) {
        // When type is 1, submitData sends mId as product_id with type 4; otherwise it sends
        // product_id with type 2.
        id = getArguments().getInt("position");
        new_subject_id = getArguments().getString("new_subject_id");
        product_id = getArguments().getString("product_id");
        mId = getArguments().getString("mId");
        mType = getArguments().getInt("type");
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        tv_tikuti_ti = (TextView) view.findViewById(R.id.tv_tikuti_ti);
        list_tikuti = (NoScrollListView) view.findViewById(R.id.list_tikuti);
        tv_lookAnswer = (TextView) view.findViewById(R.id.tv_lookAnswer);

    }


    @Override
    protected void loadData() {
        // The first countdown tick runs after one second, and each tick then reschedules itself.
        handler.postDelayed(runnable, 1000);

        tv_tikuti_ti.setText(Html.fromHtml("<font color=#387DFC>" + "[" + tikuA.section_info.get(id).getType_name() + "]" +
                "</font>" + tikuA.section_info.get(id).getQuestion()));
        // Only question type "2" is multiple choice and shows the confirm button; INVISIBLE still
        // reserves the button's space.
        isMoreSelect = tikuA.section_info.get(id).getQuestion_type().equals("2");
        if (isMoreSelect) {
            tv_lookAnswer.setVisibility(View.VISIBLE);
        } else {
            tv_lookAnswer.setVisibility(View.INVISIBLE);
        }

        // Without a select string the option arrays stay null and the adapter reports zero rows.
        if (!TextUtils.isEmpty(tikuA.section_info.get(id).getQuestion_select())) {
            getSelectString(tikuA.section_info.get(id).getQuestion_select());
        }
        adapter = new OneSelectAdapter(getContext(), listString);
        list_tikuti.setAdapter(adapter);
        list_tikuti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                if (!isSe) {
                    if (isMoreSelect) {
                        // Toggles this option: a null or empty slot takes the option's key, and a
                        // filled slot is cleared.
                        if (TextUtils.isEmpty(listselectkey[position])) {
                            listselectkey[position] = listkey[position];

                        } else {
                            listselectkey[position] = "";
                        }
                        // After any toggle the confirm button switches to its active look and
                        // selectStr is rebuilt from all toggled keys.
                        tv_lookAnswer.setBackgroundResource(R.drawable.tikubacktextcolor08);
                        tv_lookAnswer.setTextColor(Color.parseColor("#ffffff"));
                        selectStr = getMoreSelect(listselectkey);
                        adapter.notifyDataSetChanged();

                    } else {
                        // A single-choice tap locks the answer at once, so later taps are ignored.
                        isSe = true;
                        selectStr = listkey[position];
                        tikuA.section_info.get(id).getQuestion_answer().equals(listkey[position]);
                        Logger.d("selectStr==" + selectStr);
                        // Upserts this question's answer: a matching question id is replaced, and
                        // reaching the last entry without a match appends. Setting i to size ends
                        // the loop in both cases.
                        for (int i = 0; i < tikuA.list.size(); i++) {
                            if (tikuA.section_info.get(id).getId().equals(tikuA.list.get(i).getQuestion_id())) {
                                tikuA.list.set(i, new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
                                i=tikuA.list.size();
                            } else if (i == tikuA.list.size() - 1) {
                                tikuA.list.add(new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
                                i=tikuA.list.size();
                            }
                        }

                        // On an empty list the loop above never runs, so the first answer is added
                        // here.
                        if (tikuA.list.size()==0){
                            tikuA.list.add(new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
                        }
                        adapter.notifyDataSetChanged();
                        // If the pager shows the last question the countdown stops and everything
                        // is submitted. Otherwise, when a later question exists, the pager
                        // advances after 200 ms, giving the adapter time to redraw the chosen
                        // option.
                        if (tikuA.section_info.size()==tikuA.vp.getCurrentItem()+1){
                            handler.removeCallbacks(runnable);
                            submitData();
                        } else if (tikuA.section_info.size() > id +1){
                            handler.removeCallbacks(runnable);
                            handler2.postDelayed(runnable2,200);
                        }

                    }
                }

            }
        });

        tv_lookAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming twice is ignored. Confirming with nothing toggled records an empty
                // answer.
                if (isSe) {
                    return;
                }
                tikuA.section_info.get(id).getQuestion_answer().equals(selectStr);
                for (int i = 0; i < tikuA.list.size(); i++) {
                    if (tikuA.section_info.get(id).getId().equals(tikuA.list.get(i).getQuestion_id())) {
                        tikuA.list.set(i, new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
                        i=tikuA.list.size();
                    } else if (i == tikuA.list.size() - 1) {
                        tikuA.list.add(new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
                        i=tikuA.list.size();
                    }
                }
                if (tikuA.list.size()==0){
                    tikuA.list.add(new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
                }

                Logger.d("selectStr==" + selectStr);
                isSe = true;
                adapter.notifyDataSetChanged();
                if (tikuA.section_info.size()==tikuA.vp.getCurrentItem()+1){
                    handler.removeCallbacks(runnable);
                    submitData();
                } else if (tikuA.section_info.size() > id +1){
                    handler.removeCallbacks(runnable);
                    handler2.postDelayed(runnable2,200);
                }

            }
        });

    }

    Handler handler2 = new Handler();
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // Stops this page's countdown before moving the pager to the next question.
            handler.removeCallbacks(runnable);
            tikuA.vp.setCurrentItem(id + 1);
        }
    };

    private void submitData() {
        Gson gson = new Gson();
        RequestParams params = new RequestParams();
        params.put("new_subject_id", new_subject_id);
        // The whole shared answer list is sent as one JSON array string.
        params.put("question_info", JSON.toJSON(tikuA.list).toString());
        if (mType == 1) {
            params.put("type", 4);
            params.put("product_id", mId);
        } else {
            params.put("type", 2);
            params.put("product_id", product_id);
        }

        HH.init(Address.SUBMITANSWER, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String result) {
                submitAnswerBean bean = JSON.parseObject(result, submitAnswerBean.class);
                // Only a successful response opens the report (passing the returned practice
                // record id) and closes the quiz. Otherwise the screen stays as it is.
                if (bean.isSuccess()) {
                    practice_record_id = bean.getEntity().getPractice_record_id();
                    Intent intent = new Intent(tikuA, AProjectReportActivity.class);
                    intent.putExtra("new_subject_id", new_subject_id);
                    intent.putExtra("record_id", practice_record_id);
                    intent.putExtra("type", mType);
                    tikuA.startActivity(intent);
                    tikuA.finish();
                }
            }
        }).post();
    }


    /**
     * Seconds left for this question, also used directly as the progress bar value.
     */
    private int count = 25;

    // Countdown timer: when it reaches zero, record the current answer and move on (or submit on the last question)
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick removes one second; until zero only the progress bar changes.
            count--;
            if (count == 0) {
                int crrentId = tikuA.vp.getCurrentItem();
                if (tikuA.section_info.size() > crrentId + 1) {
                    // On timeout before the last page, the current selectStr (empty if nothing was
                    // chosen) is appended as this question's answer and the pager advances.
                    tikuA.list.add(new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
                    tikuA.vp.setCurrentItem(crrentId + 1);
                    crrentId = crrentId + 1;
                    // Moving onto the last page leaves submission to that page's answer or countdown.
                } else if (tikuA.section_info.size() == (crrentId + 1)) {
                    // On the last page an answer that was already locked in is in the list, so
                    // only an unanswered question is appended before submitting.
                    if (!isSe) {
                        tikuA.list.add(new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
                    }
                    submitData();
                    tikuA.finish();
                }
            } else {
                progressbar.setProgress(count);
            }
            // Reposts on every run, so the countdown keeps ticking until its callbacks are
            // removed.
            handler.postDelayed(this, 1000);
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks and delayed page changes so neither runs against a destroyed
        // fragment.
        handler.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
    }

    private OneSelectAdapter adapter;

    private void getSelectString(String string) {
        String one_select = string;
        // Options arrive separated by "<br />", e.g. "A.Apple<br />B.Pear" gives keys {"A","B"}
        // and texts {"Apple","Pear"}.
        String[] one_selects = one_select.split("<br />");
        listString = new String[one_selects.length];
        listselectkey = new String[one_selects.length];
        listkey = new String[one_selects.length];
        for (int i = 0; i < one_selects.length; i++) {
            // Limit 2 splits only at the first dot, so "C.1.5 kg" gives key "C" and text "1.5 kg".
            // A part with no dot becomes the key with empty text.
            String[] configs = one_selects[i].split("\\.", 2);
            listkey[i] = configs[0];
            if (configs.length > 1) {
                listString[i] = configs[1];
            } else {
                listString[i] = "";
            }
        }
    }

    /**
     * Concatenates non-empty entries in array order, e.g. {"A", null, "C", ""} gives "AC"; a null
     * array gives "".
     */
    public String getMoreSelect(String[] array) {
        if (array == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            if (!TextUtils.isEmpty(array[i])) {
                sb.append(array[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Stops this page's countdown without resetting count, so initstate resumes from the remaining
     * seconds.
     */
    public void pasuse() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Posts a tick immediately, so resuming removes one second at once.
     */
    public void initstate() {
        handler.post(runnable);
    }

    class OneSelectAdapter extends BaseAdapter {
        Context context;
        String[] select;

        public OneSelectAdapter(Context context, String[] str) {
            this.context = context;
            this.select = str;
        }

        @Override
        public int getCount() {
            // Returns zero rows when no options were parsed.
            if (select != null) {
                return select.length;
            }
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
            // Inflates a fresh row on every call instead of reusing convertView, and styles each
            // key in the default blue before applying state.
            convertView = View.inflate(context, R.layout.tiku_option, null);
            TextView tv_item_doti_content = (TextView) convertView.findViewById(R.id.tv_item_doti_content);
            tv_item_doti_content.setText(listString[position]);
            TextView tv_item_doti_abc = (TextView) convertView.findViewById(R.id.tv_item_doti_abc);
            tv_item_doti_abc.setText(listkey[position]);
            tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_abcd);
            tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
            // For multiple choice, once confirmed every key is drawn with the unselected style and
            // blue text. Before confirming, keys contained in selectStr get the blue fill with
            // white text.
            if (isMoreSelect) {
                if (isSe) {
                    if (selectStr.contains(listkey[position])) {
                        tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                        tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
                    } else {
                        tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                        tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
                    }
                    if (tikuA.section_info.get(id).getQuestion_answer().contains(listkey[position])) {
                        tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                        tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
                        tv_item_doti_abc.setText(listkey[position]);
                    }

                } else {
                    // contains is a substring test on the joined keys, e.g. selectStr "AC"
                    // highlights keys "A" and "C".
                    if (selectStr.contains(listkey[position])) {
                        tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_blue);
                        tv_item_doti_abc.setTextColor(Color.WHITE);
                        tv_item_doti_content.setTextColor(Color.parseColor("#387DFC"));
                    } else {
                        tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                        tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
                    }
                }

            } else {
                // For single choice, only the key exactly equal to the chosen answer is
                // highlighted, and nothing is highlighted before a choice.
                if (!TextUtils.isEmpty(selectStr)) {
                    if (listkey[position].equals(selectStr)) {
                        tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_select_ldd);
                        tv_item_doti_abc.setTextColor(Color.WHITE);
                        tv_item_doti_content.setTextColor(Color.parseColor("#387DFC"));
                    }
                }
            }
            return convertView;
        }
    }
}
