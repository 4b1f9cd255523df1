/*
 * Shows one subject's practice records as a paged list, under a header with the total question
 * count, the correct rate and a line chart. initView builds the list and its header and reads
 * subjectId. It then posts two requests: initDatas fills the header and chart, and initData loads
 * one page of records into mList. The adapter holds that same list, so records added or cleared
 * there show after notifyDataSetChanged. Pull-to-refresh starts again from page 1, and load-more
 * asks for the next page. Tapping a row opens a screen chosen by the record's section_type,
 * is_complete and type.
 */
package com.selvobex.new_tiku;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.New_TKRecordBean;
import com.selvobex.entity.New_TkCurveTuBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.new_tiku.new_tiku_practice.New_TKSubjectiveA;
import com.selvobex.tiku.TikuFinishA;
import com.selvobex.tiku.TikuRankA;
import com.selvobex.tiku.TikuTiA;
import com.selvobex.tiku.TikuTiNoSaveA;
import com.selvobex.tiku.practice.TiKuPracticeContinueA;
import com.selvobex.tiku.practice.TikuImageVoiceFinishA;
import com.selvobex.utils.ClickUtils;
import com.selvobex.view.LineView;
import com.selvobex.view.XListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class New_TiKuRecord extends BaseActivity implements XListView.IXListViewListener {
    private XListView course_list;
    private TextView tv_null;
    /**
     * Page number sent with each record request; onRefresh resets it to 1 and onLoadMore raises it
     * before requesting.
     */
    private int page = 1;
    /**
     * Same list object the adapter is given, so records appended or cleared here reach the adapter
     * once it is notified.
     */
    private List<New_TKRecordBean.EntityBean> mList;
    private TiKuRecordAdapter tiKuRecordAdapter;
    private String subjectId;
    private TextView tiku_record_total, tiku_record_oklv;
    private LinearLayout tiku_record_ranking;
    /**
     * Chart labels paired by index with the counts in strs; getListFromDates appends to both
     * together.
     */
    private List<String> dates;
    private List<Integer> strs;
    private LineView lineView;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.new_tiku_record, "练习记录");
        course_list = findViewById(R.id.xlist);
        tv_null = findViewById(R.id.tv_null);
        strs = new ArrayList<>();
        dates = new ArrayList<>();
        mList = new ArrayList<>();
        // Enabling pull-load is what lets onLoadMore be called for the next page.
        course_list.setPullLoadEnable(true);
        course_list.setXListViewListener(this);
        View view = LayoutInflater.from(this).inflate(R.layout.record_header, null);
        tiku_record_total = view.findViewById(R.id.tiku_record_total);
        tiku_record_oklv = view.findViewById(R.id.tiku_record_oklv);
        tiku_record_ranking = view.findViewById(R.id.tiku_record_ranking);
        lineView = view.findViewById(R.id.lineview);
        // The header is added as not selectable. The click handler subtracts 2 from a row position
        // to index into mList, so two rows must come before the first record.
        course_list.addHeaderView(view, null, false);
        // Read before the requests below, since both send it as "subjectid".
        subjectId = getIntent().getStringExtra("subjectId");
        initData();
        initDatas();
        course_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 2 maps to mList index 0, the first record.
                String section_type = mList.get(position - 2).getSection_type();
                // The record's type is a numeric string; Integer.valueOf throws
                // NumberFormatException if it is not.
                int type = Integer.valueOf(mList.get(position - 2).getType());
                Intent i = new Intent();
                // Only section types "1", "2" and "3" start a screen; any other value makes the
                // tap do nothing.
                switch (section_type) {
                    
                    case "1":
                        
                        // With is_complete "1" the screen gets the section id, title and cost time
                        // as well as the record id. Any other value opens a screen given only the
                        // record id and type.
                        if (mList.get(position - 2).getIs_complete().equals("1")) {
                            // Type 1 opens TikuTiA and every other type opens TikuTiNoSaveA.
                            if (type == 1) {
                                i.setClass(New_TiKuRecord.this, TikuTiA.class);
                            } else {
                                i.setClass(New_TiKuRecord.this, TikuTiNoSaveA.class);
                            }

                            // The isAdd=false extra is set only for types 26, 4 and 5; other types
                            // leave it unset.
                            if (type == 26 || type == 4 || type == 5) {
                                i.putExtra("isAdd", false);
                            }
                            // The ids and cost time are numeric strings turned into longs; a
                            // non-numeric value throws here.
                            i.putExtra("id", Long.valueOf(mList.get(position - 2).getSectionid()));
                            i.putExtra("type", type);
                            i.putExtra("title", mList.get(position - 2).getExercise_name());
                            i.putExtra("recordid", Long.valueOf(mList.get(position - 2).getId()));
                            i.putExtra("dotime", Long.valueOf(mList.get(position - 2).getCost_time()));
                            i.putExtra("subjectId", subjectId);
                            startActivity(i);
                        } else {
                            // Type 26 goes to NewTKMockExamPresentation, which also gets "id" as
                            // the raw string id next to the long "recordid".
                            if (type != 26) {
                                i.setClass(New_TiKuRecord.this, TikuFinishA.class);
                            } else {
                                i.setClass(New_TiKuRecord.this, NewTKMockExamPresentation.class);
                                i.putExtra("id", mList.get(position - 2).getId());
                            }
                            i.putExtra("recordid", Long.valueOf(mList.get(position - 2).getId()));
                            i.putExtra("type", type);
                            startActivity(i);
                        }


                        break;
                    // Same split on is_complete as section "1", but with one fixed target screen
                    // each way and no subjectId or isAdd extra.
                    case "2":
                        if (mList.get(position - 2).getIs_complete().equals("1")) {
                            i.setClass(New_TiKuRecord.this, New_TKSubjectiveA.class);

                            i.putExtra("id", Long.valueOf(mList.get(position - 2).getSectionid()));
                            i.putExtra("type", type);
                            i.putExtra("title", mList.get(position - 2).getExercise_name());
                            i.putExtra("recordid", Long.valueOf(mList.get(position - 2).getId()));
                            i.putExtra("dotime", Long.valueOf(mList.get(position - 2).getCost_time()));

                            startActivity(i);
                        } else {
                            i.setClass(New_TiKuRecord.this, TikuImageVoiceFinishA.class);
                            i.putExtra("recordid", Long.valueOf(mList.get(position - 2).getId()));
                            i.putExtra("type", type);
                            startActivity(i);
                        }
                        break;
                    // Handled like section "2", except the first branch opens
                    // TiKuPracticeContinueA.
                    case "3":
                        if (mList.get(position - 2).getIs_complete().equals("1")) {
                            i.setClass(New_TiKuRecord.this, TiKuPracticeContinueA.class);

                            i.putExtra("id", Long.valueOf(mList.get(position - 2).getSectionid()));
                            i.putExtra("type", type);
                            i.putExtra("title", mList.get(position - 2).getExercise_name());
                            i.putExtra("recordid", Long.valueOf(mList.get(position - 2).getId()));
                            i.putExtra("dotime", Long.valueOf(mList.get(position - 2).getCost_time()));

                            startActivity(i);
                        } else {
                            i.setClass(New_TiKuRecord.this, TikuImageVoiceFinishA.class);
                            i.putExtra("recordid", Long.valueOf(mList.get(position - 2).getId()));
                            i.putExtra("type", type);
                            startActivity(i);
                        }
                        break;
                }
            }
        });

    }

    /**
     * Posts subjectid to the curve endpoint. On success it writes the question count and correct
     * rate into the header and hands the comma lists attr.t and attr.c to getListFromDates.
     */
    private void initDatas() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("subjectid", subjectId);
        HH.init(Address.NEWTIKUCURVETU, requestParams).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String respone) {
                New_TkCurveTuBean tuBean = JSON.parseObject(respone, New_TkCurveTuBean.class);
                // An unsuccessful response leaves the header text and chart as they were.
                if (tuBean.isSuccess()) {
                    String t = tuBean.getEntity().getAttr().getT();
                    String c = tuBean.getEntity().getAttr().getC();
                    int correctRate = tuBean.getEntity().getStatistics().getCorrectRate();
                    int questionNum = tuBean.getEntity().getStatistics().getQuestionNum();
                    tiku_record_total.setText(questionNum + "道");
                    tiku_record_oklv.setText(correctRate + "%");
                    getListFromDates(t, c);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        // The ranking row sits in the list header, so it is bound here rather than in initView.
        ClickUtils.setClickListener(this, tiku_record_ranking);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tiku_record_ranking:
                // The rank screen is started without any extras.
                startActivity(new Intent(this, TikuRankA.class));
                break;
        }
    }

    /**
     * Posts the current page and subjectid, then appends the returned records to mList.
     */
    public void initData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("page", page);
        requestParams.put("subjectid", subjectId);
        HH.init(Address.NEWTIKURECORD, requestParams).call(new EntityHttpResponseHandler(new EntityHttpResponseHandler.catchThrowable() {
            @Override
            public void catchT(String respone, Throwable throwable) {
                // When the handler catches a throwable, the list is hidden and the empty text
                // shown, even if earlier pages were loaded.
                tv_null.setVisibility(View.VISIBLE);
                course_list.setVisibility(View.GONE);
            }
        }, this, true, course_list) {
            @Override
            public void callBack(String respone) {
                New_TKRecordBean recordBean = JSON.parseObject(respone, New_TKRecordBean.class);
                if (recordBean.isSuccess()) {
                    List<New_TKRecordBean.EntityBean> entity = recordBean.getEntity();
                    if (entity != null) {
                        // Records are appended, not replacing the list, which is why onRefresh
                        // clears mList before reloading page 1.
                        mList.addAll(entity);
                    }
                    // The adapter is made on the first successful response and only notified after
                    // that, since it reads mList directly.
                    if (tiKuRecordAdapter == null) {
                        tiKuRecordAdapter = new TiKuRecordAdapter(New_TiKuRecord.this, mList);
                        course_list.setAdapter(tiKuRecordAdapter);
                    } else {
                        tiKuRecordAdapter.notifyDataSetChanged();
                    }
                    // Visibility depends on the total loaded so far, so an empty later page keeps
                    // earlier rows on screen.
                    if (mList.size() > 0) {
                        tv_null.setVisibility(View.GONE);
                        course_list.setVisibility(View.VISIBLE);
                    } else {
                        tv_null.setVisibility(View.VISIBLE);
                        course_list.setVisibility(View.GONE);
                    }

                } else {
                    // A response with success false changes nothing in the list and only sets the
                    // same visibility from its current size.
                    if (mList.size() > 0) {
                        tv_null.setVisibility(View.GONE);
                        course_list.setVisibility(View.VISIBLE);
                    } else {
                        tv_null.setVisibility(View.VISIBLE);
                        course_list.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }

    /**
     * a holds comma-separated labels and b the matching comma-separated counts. Nothing is drawn
     * unless both are non-empty and split into the same number of parts.
     */
    public void getListFromDates(String a, String b) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return;
        }
        String[] arr = a.split(",");
        String[] arr2 = b.split(",");
        if (arr == null || arr2 == null) {
            return;
        }

        if (arr.length != arr2.length) {
            return;
        }

        // A string of only commas, such as ",", splits into zero parts and ends here.
        if (arr.length == 0) {
            return;
        }

        for (int i = 0; i < arr.length; i++) {
            // substring(6, 11) keeps the five characters at indices 6 to 10. For "abcdefghijk"
            // that gives "ghijk"; an entry shorter than 11 characters throws
            // StringIndexOutOfBoundsException.
            String s = arr[i].substring(6, 11);
            dates.add(s);
            // Each count must parse as an integer or Integer.valueOf throws.
            strs.add(Integer.valueOf(arr2[i]));
        }
        // The chart receives the whole dates and strs lists built up so far.
        lineView.setList(dates, strs);
    }

    @Override
    public void onRefresh() {
        // Page and list are reset, and the adapter is notified at once so it stops showing the old
        // rows while page 1 reloads.
        page = 1;
        mList.clear();
        if (tiKuRecordAdapter != null) {
            tiKuRecordAdapter.notifyDataSetChanged();
        }
        initData();
    }

    @Override
    public void onLoadMore() {
        // After the first page, this asks for page 2, and its records are appended after the ones
        // already shown.
        page++;
        initData();
    }

    /**
     * Renders rows from the activity's shared list. getItem returns null and getItemId returns 0,
     * so the click handler reads mList itself instead of using the adapter.
     */
    class TiKuRecordAdapter extends BaseAdapter {
        private Context context;
        private List<New_TKRecordBean.EntityBean> mList;

        public TiKuRecordAdapter(Context context, List<New_TKRecordBean.EntityBean> mList) {
            this.context = context;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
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
            ViewHolder viewHolder;
            // New rows inflate the layout and keep their views in a ViewHolder tag; recycled rows
            // reuse that holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.new_tiku_record_adapter, null);
                viewHolder.new_title = convertView.findViewById(R.id.new_title);
                viewHolder.new_time = convertView.findViewById(R.id.new_time);
                viewHolder.new_sumti = convertView.findViewById(R.id.new_sumti);
                viewHolder.new_oklv = convertView.findViewById(R.id.new_oklv);
                viewHolder.new_hangintheair = convertView.findViewById(R.id.new_hangintheair);
                viewHolder.tk_icona = convertView.findViewById(R.id.tk_icona);
                viewHolder.tk_iconb = convertView.findViewById(R.id.tk_iconb);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.new_title.setText(mList.get(position).getExercise_name());
            // is_complete "2" shows the correct-rate text and icon b; any other value shows the
            // new_hangintheair view and icon a. Both branches set all four visibilities because a
            // recycled row may still carry the other state.
            if (mList.get(position).getIs_complete().equals("2")) {

                viewHolder.new_oklv.setVisibility(View.VISIBLE);
                viewHolder.new_hangintheair.setVisibility(View.GONE);
                viewHolder.new_oklv.setText("正确率 " + mList.get(position).getCorrectRate() + "%");
                viewHolder.tk_iconb.setVisibility(View.VISIBLE);
                viewHolder.tk_icona.setVisibility(View.GONE);
            } else {
                viewHolder.tk_iconb.setVisibility(View.GONE);
                viewHolder.tk_icona.setVisibility(View.VISIBLE);
                viewHolder.new_oklv.setVisibility(View.GONE);
                viewHolder.new_hangintheair.setVisibility(View.VISIBLE);
            }
            viewHolder.new_time.setText(mList.get(position).getExamination_time());
            // Each row also shows the record's exam time and its question count.
            viewHolder.new_sumti.setText("共" + mList.get(position).getQuestionNum() + "道题");
            return convertView;
        }

        class ViewHolder {
            TextView new_title, new_time, new_sumti, new_oklv, new_hangintheair, tk_icona, tk_iconb;
        }
    }
}
