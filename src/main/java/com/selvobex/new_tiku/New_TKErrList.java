/*
 * Fetches a list of error-book sections from the server and shows each row's name and error count,
 * with two buttons per row that open other screens. initView reads the "name", "prent_id" and
 * "type" extras, sets up the list and then calls initData. initData posts the request, and its
 * callback appends the returned entries to mList, builds or refreshes the adapter and swaps
 * between the list and the empty view. The adapter holds the same list instance as the activity,
 * and every screen launched from a row also finishes this activity.
 */
package com.selvobex.new_tiku;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.Constants;
import com.selvobex.application.SPManager;
import com.selvobex.entity.New_TKErrListBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.new_tiku.new_tiku_practice.New_TKObjectiveErrTiA;
import com.selvobex.new_tiku.new_tiku_practice.New_TKSubjectiveA;
import com.selvobex.new_tiku.new_tiku_practice.New_TKSubjectiveErrTiA;
import com.selvobex.tiku.practice.TiKuImgViewVoiceA;
import com.selvobex.view.XListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class New_TKErrList extends BaseActivity {

    /**
     * Shared with TiKuErrAdapter by reference. It only grows through addAll, and nothing here
     * clears it, so the adapter sees new rows after notifyDataSetChanged.
     */
    private List<New_TKErrListBean.EntityBean> mList;
    private TextView tv_null;
    /**
     * Read from the launching intent and sent unchanged as the "prent_id" request parameter.
     */
    private String prent_id;
    private XListView course_list;
    private TiKuErrAdapter tiKuErrAdapter;
    /**
     * Sent as the "type" request parameter and forwarded as the "type1" extra to every screen
     * opened from a row.
     */
    private String type;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.new_tiku_err, getIntent().getStringExtra("name"));
        prent_id = getIntent().getStringExtra("prent_id");
        type=getIntent().getStringExtra("type");
        tv_null = findViewById(R.id.tv_null);
        course_list = (XListView) findViewById(R.id.xlist);
        // Pull-to-load and pull-to-refresh are both turned off, so the list shows only the result
        // of the single request made from initView.
        course_list.setPullLoadEnable(false);
        course_list.setPullRefreshEnable(false);
        // Must exist before initData runs, because the callback appends to it.
        mList = new ArrayList<>();
        initData();
    }

    public void initData() {
        RequestParams params = new RequestParams();
        params.put("subject_id", Constants.SUBJECTID);
        params.put("profession_id", SPManager.getProfessionId(this));
        params.put("prent_id", prent_id);
        params.put("type", type);
        // The handler gets the throwable callback, this activity as context, a true flag and the
        // list view; the request is sent by post().
        HH.init(Address.NEWTIKUERR1, params).call(
                new EntityHttpResponseHandler(new EntityHttpResponseHandler.catchThrowable() {
                    @Override
                    public void catchT(String x5code, Throwable e) {
                        // Any caught throwable shows the empty view and hides the list, even if
                        // rows were already loaded.
                        tv_null.setVisibility(View.VISIBLE);
                        course_list.setVisibility(View.GONE);
                    }
                }, this, true, course_list) {
                    @Override
                    public void callBack(String json) {
                        // Parses the response body with fastjson into New_TKErrListBean before
                        // checking its success flag.
                        New_TKErrListBean bean = JSON.parseObject(json, New_TKErrListBean.class);
                        if (bean.isSuccess()) {
                            List<New_TKErrListBean.EntityBean> entity = bean.getEntity();
                            // A null entity leaves mList unchanged, but the adapter and visibility
                            // steps below still run.
                            if (entity != null) {
                                mList.addAll(entity);
                            }
                            // The first successful response creates the adapter over mList. Later
                            // responses only notify it, because it already reads the same list.
                            if (tiKuErrAdapter == null) {
                                tiKuErrAdapter = new TiKuErrAdapter(mList, New_TKErrList.this);
                                course_list.setAdapter(tiKuErrAdapter);
                            } else {
                                tiKuErrAdapter.notifyDataSetChanged();
                            }
                            // For example, a response with 3 entries makes mList.size() 3, so the
                            // list is shown; an empty or null entity on first load shows tv_null
                            // instead.
                            if (mList.size() > 0) {
                                tv_null.setVisibility(View.GONE);
                                course_list.setVisibility(View.VISIBLE);
                            } else {
                                tv_null.setVisibility(View.VISIBLE);
                                course_list.setVisibility(View.GONE);
                            }
                        } else {
                            // An unsuccessful response adds nothing and keeps whatever rows are
                            // already shown.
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
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                    }
                }
        ).post();
    }


    @Override
    public void addOnClick() {

    }

    /**
     * Reads rows by position straight from the list it is given. getItem returns null and
     * getItemId returns 0, so callers must not rely on either.
     */
    class TiKuErrAdapter extends BaseAdapter {

        private List<New_TKErrListBean.EntityBean> mList;
        private Context context;

        public TiKuErrAdapter(List<New_TKErrListBean.EntityBean> mList, Context context) {
            this.mList = mList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return mList.size();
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            View view1;
            // A new row is inflated only when there is no recycled view. Its four views are cached
            // in a ViewHolder stored as the tag, and recycled rows reuse it.
            if (view == null) {
                holder = new ViewHolder();
                view1 = View.inflate(context, R.layout.new_tikuerr_list, null);
                holder.new_title = view1.findViewById(R.id.new_title1);
                holder.new_timun = view1.findViewById(R.id.new_timun1);
                holder.new_ck = view1.findViewById(R.id.new_ck);
                holder.new_cz = view1.findViewById(R.id.new_cz);
                view1.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
                view1 = view;
            }
            holder.new_title.setText(mList.get(position).getName());
            // The error count is concatenated with a fixed suffix; for example, 5 becomes "5道题".
            holder.new_timun.setText(""+mList.get(position).getErrorNum()+"道题");
            // Listeners are set again on every bind and capture the current position, so a
            // recycled row acts on the item it now shows.
            holder.new_ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Section type "1", "2" or "3" picks one of three screens; any other value
                    // launches nothing and leaves this activity open.
                    switch (mList.get(position).getSection_type()){
                        case "1":
                            Intent objective=new Intent(context, New_TKAnalysisA.class);
                            // Every branch passes the row id as a long "id" extra, this screen's
                            // type as "type1" and a fixed "type" of 6.
                            objective.putExtra("id",Long.valueOf(mList.get(position).getId()));
                            objective.putExtra("type1",type);
                            objective.putExtra("type",6);
                            startActivity(objective);
                            // Finishing right after the launch keeps this list off the back stack,
                            // so it is rebuilt and refetched if opened again.
                            finish();
                            break;
                        case "2":
                            Intent subjective=new Intent(context, New_TKSubjectiveErrTiA.class);
                            subjective.putExtra("id",Long.valueOf(mList.get(position).getId()));
                            subjective.putExtra("type1",type);
                            subjective.putExtra("type",6);
                            startActivity(subjective);
                            finish();
                            break;
                        case "3":
                            Intent case1=new Intent(context, New_TKObjectiveErrTiA.class);
                            case1.putExtra("id",Long.valueOf(mList.get(position).getId()));
                            case1.putExtra("type1",type);
                            case1.putExtra("type",6);
                            startActivity(case1);
                            finish();
                            break;
                    }

                }
            });
            holder.new_cz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String section_type = mList.get(position).getSection_type();
                    // A stored value of 1 opens a screen chosen here by section type. Any other
                    // value sends every section type to New_ErrRedo instead.
                    if (SPManager.getTiKuErr(context)==1){
                        switch (section_type){
                            case "1":
                                Intent objective=new Intent(context, New_TKErrTi.class);
                                objective.putExtra("id",Long.valueOf(mList.get(position).getId()));
                                objective.putExtra("type1",type);
                                objective.putExtra("type",6);
                                startActivity(objective);
                                finish();
                                break;
                            case "2":
                                Intent subjective=new Intent(context, New_TKSubjectiveA.class);
                                subjective.putExtra("id",Long.valueOf(mList.get(position).getId()));
                                subjective.putExtra("type1",type);
                                subjective.putExtra("type",6);
                                startActivity(subjective);
                                finish();
                                break;
                            case "3":
                                Intent case1=new Intent(context, TiKuImgViewVoiceA.class);
                                case1.putExtra("id",Long.valueOf(mList.get(position).getId()));
                                case1.putExtra("type1",type);
                                case1.putExtra("type",6);
                                startActivity(case1);
                                finish();
                                break;
                        }
                    }else {
                        Intent errredo=new Intent(New_TKErrList.this, New_ErrRedo.class);
                        errredo.putExtra("id",Long.valueOf(mList.get(position).getId()));
                        errredo.putExtra("type1",type);
                        errredo.putExtra("type",6);
                        // Only this branch forwards section_type, because New_ErrRedo receives all
                        // three types through one intent.
                        errredo.putExtra("section_type",section_type);
                        startActivity(errredo);
                        finish();
                    }
                }
            });
            return view1;
        }

        /**
         * Holds the title, count and the two clickable text views of one row, so that findViewById
         * runs only when a row is inflated.
         */
        class ViewHolder {
            TextView new_title;
            TextView new_timun;
            TextView new_ck;
            TextView new_cz;
        }
    }


}
