/*
 * Shows one mock-exam question inside MockDoTopicActivity and records the user's pick. initView
 * uses the page position to look up the question in the activity's section_info, renders its title
 * and splits its option text into letter keys and labels. Each tap updates selectStr. It then
 * writes an answered flag into the activity's mMap and the answer into its mLinkedHashMap, both
 * keyed by the 1-based page number. Finally it redraws the list so OneSelectAdapter highlights the
 * chosen keys.
 */
package com.selvobex.hometiku.mockexam.entity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvobex.application.BaseFragment;
import com.selvobex.hometiku.chapter_exercises.AnswersBean;
import com.selvobex.hometiku.mockexam.MockDoTopicActivity;
import com.selvobex.view.NoScrollListView;
import com.selvobex.yishi.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class MockDoTopicFragment extends BaseFragment {
    /**
     * Set in onAttach. initView and the tap handler use it without a null check, so the host must
     * be a MockDoTopicActivity.
     */
    private MockDoTopicActivity mTiku;
    /**
     * Zero-based page index from the "position" argument. It indexes section_info, and plus one it
     * forms the keys written into the activity's maps.
     */
    private int id;
    private View view;
    private TextView tv_tikuti_ti;
    private NoScrollListView list_tikuti;
    /**
     * Selected option keys: one key in single-choice mode, the keys joined in option order in
     * multi-choice mode, and empty when nothing is chosen.
     */
    private String selectStr = "";
    private OneSelectAdapter adapter;
    private boolean isMoreSelect;//是否多选
    private String[] listString;
    /**
     * Runs parallel to listkey. An entry holds the option's key when that option is toggled on,
     * and is null (never toggled) or empty when it is off.
     */
    private String[] listselectkey;
    private String[] listkey;
    private String mSubjectId;
    private String mProductId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MockDoTopicActivity)
            mTiku = (MockDoTopicActivity) context;
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mockdotopicfragment, container, false);
        return view;
    }

    @Override
    public void initView() {
        id = getArguments().getInt("position");
        mSubjectId = getArguments().getString("subjectId");
        mProductId = getArguments().getString("product_id");
        tv_tikuti_ti = (TextView) view.findViewById(R.id.tv_tikuti_ti);
        list_tikuti = (NoScrollListView) view.findViewById(R.id.list_tikuti);
        // The bracketed type name is coloured through an HTML font tag and the question body
        // follows it, so any HTML in the question text is rendered too.
        tv_tikuti_ti.setText(Html.fromHtml("<font color=#387DFC>[" + mTiku.section_info.get(id).getType_name() + "]</font>" + mTiku.section_info.get(id).getQuestion()));
        isMoreSelect = mTiku.section_info.get(id).getQuestion_type().equals("2");//是否是多选


        // With no option text the arrays stay null and the adapter reports zero rows, so no tap
        // can reach them.
        if(!TextUtils.isEmpty(mTiku.section_info.get(id).getQuestion_select())){
            getSelectString(mTiku.section_info.get(id).getQuestion_select());

        }
        adapter = new OneSelectAdapter(getContext(), listString);
        list_tikuti.setAdapter(adapter);

    }

    //选项
    private void getSelectString(String question_select) {
        // Example: "A.Apple<br />B.1.5 kg" splits into two entries. The limit of 2 below cuts only
        // at the first dot, giving keys A and B with labels "Apple" and "1.5 kg".
        String[] selectString = question_select.split("<br />");//ABCDE
        listString = new String[selectString.length];
        listselectkey = new String[selectString.length];
        listkey = new String[selectString.length];
        for (int i = 0; i < selectString.length; i++) {
            String[] strings = selectString[i].split("\\.", 2);//点.ABCDE
            listkey[i] = strings[0];
            if (strings.length > 1) {
                listString[i] = strings[1];
            } else {
                listString[i] = "";//防止添加的数不全
            }
        }
    }

    public String getMoreSelect(String[] select) {
        if (select == null)
            return "";
        StringBuffer sb = new StringBuffer();
        // Keeps option order whatever the tap order: entries {"A", "", "C", null} give "AC".
        for (int i = 0; i < select.length; i++) {
            if (!TextUtils.isEmpty(select[i]))
                sb.append(select[i]);
        }
        return sb.toString();
    }


    @Override
    public void addOnClick() {
        list_tikuti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isMoreSelect) {
                    //多选
                    if (TextUtils.isEmpty(listselectkey[position])) {
                        listselectkey[position] = listkey[position];
                    } else {
                        listselectkey[position] = "";
                    }
                    // Toggle trace: tapping A, then C, then A again leaves selectStr as "A", then
                    // "AC", then "C".
                    selectStr = getMoreSelect(listselectkey);
                } else {
                    //单选
                    selectStr = listkey[position];
                    if (mTiku.section_info.get(MockDoTopicFragment.this.id)
                            .getQuestion_answer().equals(listkey[position])) {
                    }
                }
                // Marks the page as answered (1), or unanswered (0) when nothing is selected. The key
                // is the 1-based page number as a String.
                mTiku.mMap.put("" + (MockDoTopicFragment.this.id + 1), TextUtils.isEmpty(selectStr) ? 0 : 1);//设计页数  当做了就设置1
                // Rebuilt on every tap with exactly one AnswersBean pairing the question id with
                // selectStr, so it replaces any earlier answer stored for this page.
                ArrayList<AnswersBean> answerses = new ArrayList<>();
                answerses.add(new AnswersBean(mTiku.section_info.get(MockDoTopicFragment.this.id).getId(), selectStr));
                //试卷里面是从1开始的
                mTiku.mLinkedHashMap.put((MockDoTopicFragment.this.id + 1), answerses);
                Logger.d("selectStr==" + selectStr);
                // Redraws so getView restyles every row against the new selectStr.
                adapter.notifyDataSetChanged();

            }
        });

    }

    //选项的
    class OneSelectAdapter extends BaseAdapter {

        Context context;
        /**
         * Used only by getCount. getView reads labels and keys from the fragment's own listString
         * and listkey arrays.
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
            // A fresh row is inflated on every call and convertView is not reused, so each row's
            // style is set from scratch below.
            View view = View.inflate(context, R.layout.tiku_option, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_item_doti_content);
            //普通状态下的
            textView.setText(listString[position]);

            TextView tv_abc = (TextView) view.findViewById(R.id.tv_item_doti_abc);
            tv_abc.setText(listkey[position]);
            // Default unselected style, applied first so every branch below starts from it.
            tv_abc.setBackgroundResource(R.drawable.shape_tiku_abcd);
            tv_abc.setTextColor(Color.parseColor("#387DFC"));

            if (isMoreSelect) {
                // contains treats selectStr as a set of keys: with A and C selected, selectStr is
                // "AC" and both rows highlight.
                if (selectStr.contains(listkey[position])) {
                    tv_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_blue);
                    tv_abc.setTextColor(Color.parseColor("#ffffff"));
                    textView.setTextColor(Color.parseColor("#387DFC"));
                } else {
                    tv_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
                    tv_abc.setTextColor(Color.parseColor("#037DFC"));
                }

            } else {
                // While nothing is chosen, every row keeps the default style set above.
                if (!TextUtils.isEmpty(selectStr)) {
                    if (listkey[position].equals(selectStr)) {
                        tv_abc.setBackgroundResource(R.drawable.shape_tiku_select_ldd);
                        tv_abc.setTextColor(Color.parseColor("#ffffff"));
                        textView.setTextColor(Color.parseColor("#387DFC"));
                    } else {
                        tv_abc.setBackgroundResource(R.drawable.shape_tiku_abcd);
                        tv_abc.setTextColor(Color.parseColor("#387dfc"));
                    }
                }
            }


            return view;
        }
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mTiku.viewPager.setCurrentItem(id + 1);
        }
    };

}
