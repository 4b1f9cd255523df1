/*
 * Loads the user's past mock exams for the stored profession and the fixed subject once, when the
 * screen is created, and appends them into a list that the adapter shares by reference. After each
 * response the screen shows either the list or the empty view, depending on whether the list holds
 * any rows. Pull-to-refresh and load-more are turned off, so one request fills the screen. Tapping
 * a row opens the report screen with that row's practice record id.
 */
package com.selvobex.new_tiku;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.Constants;
import com.selvobex.application.SPManager;
import com.selvobex.entity.TKMockExamHistoryBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.XListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：模考大赛历史列表
 */
public class NewTKMockExamHistoryList extends BaseActivity {
    private LinearLayout lin_null;
    private XListView xlist;
    private TKMockExamHistoryAdaper tkMockExamHistoryAdaper;
    /**
     * The adapter holds this same list object, so adding to it and calling notifyDataSetChanged is
     * enough to show new rows.
     */
    private List<TKMockExamHistoryBean.EntityBean> mList;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.tk_historylist,"模考历史");
        lin_null = (LinearLayout) findViewById(R.id.lin_null);
        xlist = (XListView) findViewById(R.id.xlist);
        mList = new ArrayList<>();
        // Both pull gestures are disabled, so the list never pages or refreshes on its own.
        xlist.setPullLoadEnable(false);
        xlist.setPullRefreshEnable(false);
        // Called from initView rather than onResume, so returning to this screen does not reload
        // it.
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("profession_id", SPManager.getProfessionId(this));
        params.put("subject_id", Constants.SUBJECTID);
        HH.init(Address.TKMOCKEXAMHISTORY, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String response) {
                TKMockExamHistoryBean bean = JSON.parseObject(response,TKMockExamHistoryBean.class);
                if (bean.isSuccess() == true) {
                    List<TKMockExamHistoryBean.EntityBean> entity = bean.getEntity();
                    // A null entity leaves the list untouched; rows are appended, never replacing
                    // what is already there.
                    if (entity != null)
                        mList.addAll(entity);
                    // The adapter is created on the first successful response and only notified on
                    // later ones.
                    if (tkMockExamHistoryAdaper == null) {
                        tkMockExamHistoryAdaper = new TKMockExamHistoryAdaper(mList,NewTKMockExamHistoryList.this);
                        xlist.setAdapter(tkMockExamHistoryAdaper);
                    } else {
                        tkMockExamHistoryAdaper.notifyDataSetChanged();
                    }
                    if (mList.size() > 0) {
                        lin_null.setVisibility(View.GONE);
                        xlist.setVisibility(View.VISIBLE);
                    } else {
                        lin_null.setVisibility(View.VISIBLE);
                        xlist.setVisibility(View.GONE);
                    }
                } else {
                    // When the server reports failure, visibility is still decided by whatever the
                    // list already holds.
                    if (mList.size() > 0) {
                        lin_null.setVisibility(View.GONE);
                        xlist.setVisibility(View.VISIBLE);
                    } else {
                        lin_null.setVisibility(View.VISIBLE);
                        xlist.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A toast is added on top of the base failure handling; the list and empty view
                // are not changed.
                ToastUtil.show(NewTKMockExamHistoryList.this, "请求超时！", 2);
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(NewTKMockExamHistoryList.this, NewTKMockExamPresentation.class);
                // 列表带有头部，位置减一
                intent.putExtra("id",mList.get(i-1).getPractice_record_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Only getCount and getView read the shared list; the rows are built from it directly.
     */
    class TKMockExamHistoryAdaper extends BaseAdapter {
        private List<TKMockExamHistoryBean.EntityBean> mList ;
        private Context context ;
        public TKMockExamHistoryAdaper(List<TKMockExamHistoryBean.EntityBean> mList, Context context) {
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder v =null;
            // A row is inflated once and its three text views are cached in a holder stored as the
            // tag; recycled rows reuse the holder.
            if (view == null) {
                v = new ViewHolder();
                view = View.inflate(context, R.layout.history_adapter, null);
                v.historytitle = (TextView) view.findViewById(R.id.historytitle);
                v.historytime = (TextView) view.findViewById(R.id.historytime);
                v.historysum = (TextView) view.findViewById(R.id.historysum);
                view.setTag(v);
            }else {
                v = (ViewHolder)view.getTag();
            }
            // The title joins name and subtitle with " - ", and the time line joins start and end
            // with "-".
            v.historytitle.setText(mList.get(i).getName()+" - "+mList.get(i).getSubtitle());
            v.historytime.setText("模考时间："+mList.get(i).getStart_time()+"-"+ mList.get(i).getEnd_time());
            v.historysum.setText("报名人数："+mList.get(i).getSignUpCount());
            return view;
        }

        class ViewHolder{
            TextView historytitle,historytime,historysum;
        }
    }
}
