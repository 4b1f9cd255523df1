/*
 * Lists daily practice questions grouped by date and lets the user jump to a group from a bottom
 * dialog. Each onResume empties the shared group list and requests the groups for the subjectId
 * extra. The response fills the list, MonthListAdapter renders one row per group with a nested
 * question list, and a scroll listener keeps the header text on the date of the group in view.
 * Tapping the header opens the dialog, whose grid shows one cell per group through DateAdapterA;
 * choosing a cell highlights it, scrolls the main list to that group and closes the dialog. Both
 * adapters read the same list instance that the activity fills.
 */
package com.selvobex.new_tiku;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.DailyPracticeAdapter;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.TiKuDailypracticeEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.view.NoScrollGridView;
import com.selvobex.view.NoScrollListView;
import com.selvobex.view.XListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class TiKuDailyPractice extends BaseActivity {
    private ImageView tiku_daypractice_back, tiku_daypractice_share;
    private XListView daypractice_monthlist;
    private TextView daypractice_month;

    /**
     * Initial selection handed to DateAdapterA; -1 matches no cell, so nothing is highlighted
     * until the user picks one, and later picks change only the adapter's own copy.
     */
    private int selectorPosition = -1;

    private DateAdapterA dateAdapterA;//日期
    private MonthListAdapter monthListAdapter;

    private Dialog dialog;
    private NoScrollGridView noScrollGridView;
    /**
     * Created once in initView and never replaced, so adapters that captured it see every clear
     * and every append.
     */
    private List<TiKuDailypracticeEntity.EntityBean.ListBeanX> list;
    private String subjectId;
    /**
     * Row to scroll the main list to, taken from getIs_index of the group tapped in the grid.
     */
    private int LocationPosition = 0;

    @Override
    public void initView() {
        setContentView(R.layout.tiku_dailypractice);
        tiku_daypractice_back = (ImageView) findViewById(R.id.tiku_daypractice_back);
        tiku_daypractice_share = (ImageView) findViewById(R.id.tiku_daypractice_share);
        daypractice_month = (TextView) findViewById(R.id.daypractice_month);


        daypractice_monthlist = (XListView) findViewById(R.id.daypractice_monthlist);
        // Pull-to-refresh and load-more are both switched off, so new data arrives only through
        // onResume.
        daypractice_monthlist.setPullRefreshEnable(false);
        daypractice_monthlist.setPullLoadEnable(false);
        list = new ArrayList<TiKuDailypracticeEntity.EntityBean.ListBeanX>();
        subjectId = getIntent().getStringExtra("subjectId");
        // The dialog is built once here, so its grid exists before any header click sets an
        // adapter on it.
        myDialog();
    }

    private void initData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("subject_id", subjectId);
        HH.init(Address.DAILYPRACTICE, requestParams).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String s) {
                TiKuDailypracticeEntity tiKuDailypracticeEntity = JSON.parseObject(s, TiKuDailypracticeEntity.class);
                if (tiKuDailypracticeEntity.isSuccess()) {
                    // Appends rather than replaces, and relies on onResume having cleared the list
                    // first.
                    list.addAll(tiKuDailypracticeEntity.getEntity().getList());
                    // When there is at least one group, the header starts with the first
                    // group's date.
                    if (!list.isEmpty()) {
                        daypractice_month.setText(list.get(0).getDate());
                    }

                    // The adapter is created on the first response only; later responses just
                    // notify it, since it already holds this list.
                    if (monthListAdapter == null) {
                        monthListAdapter = new MonthListAdapter(TiKuDailyPractice.this, list);
                        daypractice_monthlist.setAdapter(monthListAdapter);
                    } else {
                        monthListAdapter.notifyDataSetChanged();
                    }
                }
                // Registered after every parsed response, including one whose success flag is
                // false; each registration replaces the previous listener.
                daypractice_monthlist.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // With zero or one group, the header keeps the text set above. Otherwise
                        // it shows the group one before the first visible row, so firstVisibleItem
                        // 3 shows group 2's date and row 0 shows group 0. This is the same
                        // one-position shift as setSelection(LocationPosition + 1) below.
                        if ((list.size()) > 1) {
                            if (firstVisibleItem > 0) {
                                daypractice_month.setText(list.get(firstVisibleItem - 1).getDate());
                            } else {
                                daypractice_month.setText(list.get(firstVisibleItem).getDate());
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only the base handler runs; after the clear in onResume, both lists stay empty.
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        // The three views registered here are the ones onClick switches on.
        ClickUtils.setClickListener(this, tiku_daypractice_share, tiku_daypractice_back, daypractice_month);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // callBack appends with addAll, so the list is cleared first; otherwise each resume would
        // duplicate every group. Both adapters hold this same list instance and are notified
        // right after it is cleared, so they stay in step.
        list.clear();
        if (monthListAdapter != null) {
            monthListAdapter.notifyDataSetChanged();
        }
        if (dateAdapterA != null) {
            dateAdapterA.notifyDataSetChanged();
        }
        initData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tiku_daypractice_back:
                finish();
                break;
            case R.id.tiku_daypractice_share:
                shareToMiniWX();
                break;
            // The grid adapter is created on the first header tap and bound once; later taps only
            // refresh it, because it shares the list with the activity.
            case R.id.daypractice_month:

                if (dateAdapterA == null) {
                    dateAdapterA = new DateAdapterA(list, TiKuDailyPractice.this, selectorPosition);
                    noScrollGridView.setAdapter(dateAdapterA);
                } else {
                    dateAdapterA.notifyDataSetChanged();
                }
                dialog.show();
                break;
        }
    }

    class MonthListAdapter extends BaseAdapter {

        class ViewHolder {
            TextView text_momth;
            NoScrollListView date_list;
        }

        private Context context;
        private List<TiKuDailypracticeEntity.EntityBean.ListBeanX> listBeanXList;

        public MonthListAdapter(Context context, List<TiKuDailypracticeEntity.EntityBean.ListBeanX> listBeanXList) {
            this.context = context;
            this.listBeanXList = listBeanXList;
        }

        @Override
        public int getCount() {
            // Counts the activity's list; getView reads listBeanXList, which is that same instance
            // here, so the two agree.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return null and 0; nothing in this file reads them.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled through the holder stored in the tag, so each call only rebinds
            // the date and the nested adapter.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.monthlist_adapter, null);
                viewHolder.text_momth = (TextView) convertView.findViewById(R.id.text_momth);
                viewHolder.date_list = (NoScrollListView) convertView.findViewById(R.id.date_list);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.text_momth.setText(listBeanXList.get(position).getDate());
            List<TiKuDailypracticeEntity.EntityBean.ListBeanX.ListBean> lists = listBeanXList.get(position).getList();
            // A new DailyPracticeAdapter is built on every bind, so a recycled row never keeps the
            // previous group's questions; subjectId is passed on to it.
            DailyPracticeAdapter dailyPracticeAdapter = new DailyPracticeAdapter(lists, context, subjectId);
            viewHolder.date_list.setAdapter(dailyPracticeAdapter);
            return convertView;
        }
    }

    private void myDialog() {
        dialog = new Dialog(TiKuDailyPractice.this, R.style.loading_dialog);
        View view = View.inflate(TiKuDailyPractice.this, R.layout.dailypractice_dialog, null);
        noScrollGridView = (NoScrollGridView) view.findViewById(R.id.gridView_month);
        TextView ok_tv = (TextView) view.findViewById(R.id.ok_tv);

        Window window = dialog.getWindow();
        // 设置显示动画

        window.setGravity(Gravity.BOTTOM);
        // Bottom gravity, zero decor padding and MATCH_PARENT width make the dialog a full-width
        // sheet at the bottom of the screen, with its height following its content.
        window.setWindowAnimations(R.style.dialogStyle);

        WindowManager.LayoutParams wl = window.getAttributes();

        window.getDecorView().setPadding(0, 0, 0, 0);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The edited attributes take effect only once they are written back with setAttributes.
        window.setAttributes(wl);
        dialog.setContentView(view);

        //监听返回按钮

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position equals the group position because both views draw from the
                // same list; the scroll target, though, is the group's is_index value, not the
                // grid position.
                LocationPosition = list.get(position).getIs_index();
                dateAdapterA.changeState(position);
                // Posting defers the refresh and scroll to the list's message queue, so they run
                // after this click handling and the dismiss below have finished.
                daypractice_monthlist.post(new Runnable() {
                    @Override
                    public void run() {
                        monthListAdapter.notifyDataSetChanged();
                        // The +1 matches the one-row shift the scroll listener undoes, so is_index
                        // 2 selects row 3.
                        daypractice_monthlist.setSelection(LocationPosition + 1);
                    }
                });
                dialog.dismiss();
            }
        });

        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    //设置adpter
    class DateAdapterA extends BaseAdapter {

        class ViewHolder {
            TextView text_name;
            LinearLayout live_linlayout;
        }

        private Context context;
        private List<TiKuDailypracticeEntity.EntityBean.ListBeanX> list;
        /**
         * Shadows the activity's field of the same name; changeState updates only this copy.
         */
        private int selectorPosition = -1;

        public DateAdapterA(List<TiKuDailypracticeEntity.EntityBean.ListBeanX> list, Context context, int selectorPosition) {
            this.list = list;
            this.context = context;
            this.selectorPosition = selectorPosition;
        }

        /**
         * Called with the tapped cell's position; the redraw leaves only that cell highlighted.
         */
        public void changeState(int pos) {
            selectorPosition = pos;
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return list.size();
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
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.livelistfilt_adapter, null);
                viewHolder.live_linlayout = (LinearLayout) convertView.findViewById(R.id.live_linlayout);
                viewHolder.text_name = (TextView) convertView.findViewById(R.id.text_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.text_name.setText(list.get(position).getTime());

            // Both branches set the background and text colour, so a recycled cell never keeps
            // another cell's highlight: the selected cell gets white text on backtextcolor008, and
            // the rest get dark grey text on backtextcolor007.
            if (selectorPosition == position) {
                viewHolder.live_linlayout.setBackgroundResource(R.drawable.backtextcolor008);
                viewHolder.text_name.setTextColor(Color.parseColor("#ffffff"));
            } else {
                viewHolder.live_linlayout.setBackgroundResource(R.drawable.backtextcolor007);
                viewHolder.text_name.setTextColor(Color.parseColor("#FF333333"));
            }
            return convertView;
        }
    }

    public void shareToMiniWX() {

    }

}
