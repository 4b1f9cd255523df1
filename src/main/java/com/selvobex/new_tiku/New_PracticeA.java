/*
 * Shows the practice sections of one section ID for the current subject and opens a practice
 * screen for the section the user taps. initData posts the subject and section IDs to the server
 * and refills the shared mList in place. The TiKuPractice adapter holds that same list, so a
 * notifyDataSetChanged call is enough to redraw it. The data is reloaded on every onResume, so the
 * done/total counts stay current after the user returns from a practice screen. The target screen
 * is chosen from the tapped row's section type and the mode string passed in by the caller.
 */
package com.selvobex.new_tiku;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.Constants;
import com.selvobex.entity.New_PracticeBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.new_tiku.new_tiku_practice.New_TKObjectivePracticemodeA;
import com.selvobex.new_tiku.new_tiku_practice.New_TKSubjectiveA;
import com.selvobex.new_tiku.new_tiku_practice.New_TKSubjectivePracticemodeA;
import com.selvobex.tiku.TikuTiA;
import com.selvobex.tiku.practice.TiKuImgViewVoiceA;
import com.selvobex.view.XListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版题库练习
 */
public class New_PracticeA extends BaseActivity implements XListView.IXListViewListener {

    private XListView course_list;
    /**
     * Created lazily on the first successful load; later loads reuse it and only notify it.
     */
    private TiKuPractice tiKuPractice;
    /**
     * Parsed from Constants.SUBJECTID; Long.parseLong throws NumberFormatException if that string
     * is not a decimal long.
     */
    private long kemuId;
    private TextView tv_null;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled rather than replaced.
     */
    private List<New_PracticeBean.EntityBean> mList;
    /**
     * Mode from the launching intent: "2" picks the first screen in each branch below, and any
     * other value picks the practice-mode screen.
     */
    private String moshi;
    /**
     * Section ID from the launching intent, sent as the sectionid request parameter.
     */
    private String id;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.new_practice_a, getIntent().getStringExtra("title"));
        moshi = getIntent().getStringExtra("moshi");
        id = getIntent().getStringExtra("id");
        tv_null = (TextView) findViewById(R.id.tv_null);
        course_list = (XListView) findViewById(R.id.xlist);
        mList = new ArrayList<>();
        // Pull-to-load and pull-to-refresh start disabled; onRefresh turns loading on.
        course_list.setPullLoadEnable(false);
        course_list.setPullRefreshEnable(false);
        course_list.setXListViewListener(this);
        kemuId = Long.parseLong(Constants.SUBJECTID);
        initData();
        course_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position runs one ahead of mList, so tapping position 1 opens
                // mList.get(0). A section type other than "1", "2" or "3" matches no case and the
                // tap does nothing.
                switch (mList.get(position - 1).getSection_type()) {
                    case "1":
                        //选择题

                        if (moshi.equals("2")) {
                            Intent intent = new Intent(New_PracticeA.this, TikuTiA.class);
                            // The ID is sent as a Long extra, so the receiving screen must read it
                            // as a long and not as a string. The same holds for the integer type 1
                            // in every branch.
                            intent.putExtra("id", Long.valueOf(mList.get(position - 1).getId()));
                            intent.putExtra("type", 1);
                            intent.putExtra("moshi", moshi);
                            intent.putExtra("title", mList.get(position - 1).getSectionname());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(New_PracticeA.this, New_TiKuPracticePatternA.class);//背题模式
                            intent.putExtra("id", Long.valueOf(mList.get(position - 1).getId()));
                            intent.putExtra("type", 1);
                            intent.putExtra("moshi", moshi);
                            intent.putExtra("title", mList.get(position - 1).getSectionname());
                            startActivity(intent);
                        }
                        break;
                    case "2":
                        //主观
                        if (moshi.equals("2")) {
                            Intent intent = new Intent(New_PracticeA.this, New_TKSubjectiveA.class);
                            intent.putExtra("moshi", moshi);
                            intent.putExtra("title", mList.get(position - 1).getSectionname());
                            intent.putExtra("id", Long.valueOf(mList.get(position - 1).getId()));
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(New_PracticeA.this, New_TKSubjectivePracticemodeA.class);
                            intent.putExtra("moshi", moshi);
                            intent.putExtra("title", mList.get(position - 1).getSectionname());
                            intent.putExtra("id", Long.valueOf(mList.get(position - 1).getId()));
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                        break;
                    // Picture-and-voice sections; in non-"2" mode they go to the objective
                    // practice-mode screen.
                    case "3":
                        //看图语音
                            if (moshi.equals("2")) {
                                Intent intent = new Intent(New_PracticeA.this, TiKuImgViewVoiceA.class);
                                intent.putExtra("moshi", moshi);
                                intent.putExtra("title", mList.get(position - 1).getSectionname());
                                intent.putExtra("id", Long.valueOf(mList.get(position - 1).getId()));
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(New_PracticeA.this, New_TKObjectivePracticemodeA.class);
                                intent.putExtra("moshi", moshi);
                                intent.putExtra("title", mList.get(position - 1).getSectionname());
                                intent.putExtra("id", Long.valueOf(mList.get(position - 1).getId()));
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        break;
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the activity comes back to the foreground, so the counts reflect
        // questions just answered.
        initData();
    }

    /**
     * Posts subjectid and sectionid to the NEWPRACTICE address. On a success response it replaces
     * the list and toggles the empty view. If the handler catches an exception, it shows only the
     * empty text.
     */
    public void initData() {
        RequestParams params = new RequestParams();
        params.put("subjectid", kemuId);
        params.put("sectionid",id);
        HH.init(Address.NEWPRACTICE, params)
                .call(new EntityHttpResponseHandler(new EntityHttpResponseHandler.catchThrowable() {
                    @Override
                    public void catchT(String response, Throwable t) {
                        // Shown whenever the request throws, even if mList still holds rows from
                        // an earlier load.
                        tv_null.setVisibility(View.VISIBLE);
                        course_list.setVisibility(View.GONE);
                    }
                }, New_PracticeA.this, true, course_list) {
                    @Override
                    public void callBack(String response) {
                        // A success flag of false keeps the previous rows; a null entity list
                        // clears them and shows the empty view.
                        New_PracticeBean bean = JSON.parseObject(response, New_PracticeBean.class);
                        if (bean.isSuccess()) {
                            List<New_PracticeBean.EntityBean> list = bean.getEntity();
                            if (mList != null) {
                                // Clearing the adapter's list before refilling it prevents
                                // duplicate rows when onResume reloads.
                                mList.clear();
                            }
                            if (list != null) {
                                mList.addAll(list);
                            }
                            // The adapter is built here and not in initView, so the list has no
                            // adapter until the first success response.
                            if (tiKuPractice == null) {
                                tiKuPractice = new TiKuPractice(mList, New_PracticeA.this);
                                course_list.setAdapter(tiKuPractice);
                            } else {
                                tiKuPractice.notifyDataSetChanged();
                            }
                            if (mList.size() > 0) {
                                tv_null.setVisibility(View.GONE);
                                course_list.setVisibility(View.VISIBLE);
                            } else {
                                tv_null.setVisibility(View.VISIBLE);
                                course_list.setVisibility(View.GONE);
                            }
                        } else {
                            //没有数据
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
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        // Only defers to the handler's default failure handling.
                        super.onFailure(i, headers, s, throwable);
                    }
                }).post();
    }

    @Override
    public void addOnClick() {
    }

    @Override
    public void onRefresh() {
        // Clears before the request so the list is empty until the response arrives.
        mList.clear();
        course_list.setPullLoadEnable(true);
        initData();
    }

    @Override
    public void onLoadMore() {
        // Requests the same subject and section again with no page parameter, so the whole list is
        // reloaded rather than extended.
        initData();
    }

    /**
     * listview加载
     */
    class TiKuPractice extends BaseAdapter {
        /**
         * The same list object as the activity's mList, so changes there show after
         * notifyDataSetChanged.
         */
        private List<New_PracticeBean.EntityBean> mList;
        private Context context;

        public TiKuPractice(List<New_PracticeBean.EntityBean> mList, Context context) {
            this.mList = mList;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Counts only data rows; the one-row click offset in the activity is handled there,
            // not here.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null and getItemId returns 0, so callers must index mList directly instead
            // of using getItem or the id.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Reuses recycled rows through the ViewHolder tag, so the two TextViews are looked up
            // only when a row is first inflated.
            if (convertView == null) {
                vh = new ViewHolder();
                //指定要加载的适配资源文件
                convertView = View.inflate(context, R.layout.new_practice_adapter, null);
                //找到对象
                vh.new_title = (TextView) convertView.findViewById(R.id.new_title);
                vh.new_sum = (TextView) convertView.findViewById(R.id.new_sum);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.new_title.setText(mList.get(position).getSectionname());
            // Shows done over total, for example 3 done of 10 questions gives "3/10".
            vh.new_sum.setText(mList.get(position).getDoQuestionNum()+"/"+mList.get(position).getQuestionNum());
            return convertView;
        }

        class ViewHolder {
            TextView new_title;
            TextView new_sum;
        }
    }
}
