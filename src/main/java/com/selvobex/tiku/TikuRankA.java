/*
 * Fetches the ranking of the current subject once and shows the user's own line above a list of
 * ranked users. initData posts the subject id to the rank address. The callback clears mList,
 * fills the user's rank, done count and right count when present, appends the list, then refreshes
 * RankAdapter and switches between the list and the empty text. RankAdapter reads mList directly,
 * so every change to mList must be followed by notifyDataSetChanged, as the callback does.
 */
package com.selvobex.tiku;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.Constants;
import com.selvobex.entity.TikuRankE;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜 of the practice records: the user's own place, questions done and right, then the ranked users of the
 * current subject (medals for the first three, trend arrow per user).
 */
public class TikuRankA extends BaseActivity {

    private TextView tv_rank, tv_donum, tv_rightnum, tv_null;
    private ListView lv_rank;
    /**
     * The backing list of RankAdapter; it is changed only in the response callback.
     */
    private final List<TikuRankE.EntityBean.ListBean> mList = new ArrayList<>();
    private RankAdapter adapter;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.tikurank_a, "排行榜");
        tv_rank = findViewById(R.id.tv_tikurank_rank);
        tv_donum = findViewById(R.id.tv_tikurank_donum);
        tv_rightnum = findViewById(R.id.tv_tikurank_rightnum);
        tv_null = findViewById(R.id.tv_tikurank_null);
        lv_rank = findViewById(R.id.lv_tikurank);
        // The adapter is attached before any data arrives, so the list is empty until the callback
        // refreshes it.
        adapter = new RankAdapter();
        lv_rank.setAdapter(adapter);
        initData();
    }

    @Override
    public void addOnClick() {
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("subjectid", Constants.SUBJECTID);
        HH.init(Address.TKRANK, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                TikuRankE bean = JSON.parseObject(response, TikuRankE.class);
                // Cleared first so that a failed response also ends with an empty list and the
                // empty text showing.
                mList.clear();
                if (bean.isSuccess() && bean.getEntity() != null) {
                    TikuRankE.EntityBean.MyRankBean my = bean.getEntity().getMy_rank();
                    if (my != null) {
                        // A rank of 0 or less shows 未上榜; a rank of 5 shows "5".
                        tv_rank.setText(my.getRank() > 0 ? "" + my.getRank() : "未上榜");
                        // An empty count from the server is shown as "0", here and for the right
                        // count below.
                        tv_donum.setText(TextUtils.isEmpty(my.getDo_number()) ? "0" : my.getDo_number());
                        tv_rightnum.setText(TextUtils.isEmpty(my.getCorrect_num()) ? "0" : my.getCorrect_num());
                    }
                    if (bean.getEntity().getList() != null) {
                        mList.addAll(bean.getEntity().getList());
                    }
                } else {
                    showToast(bean.getMessage());
                }
                // Refreshed on both success and failure, because mList was cleared in either case.
                adapter.notifyDataSetChanged();
                // The empty text and the list are toggled together, so exactly one of them is
                // visible.
                tv_null.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                lv_rank.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }).post();
    }

    class RankAdapter extends BaseAdapter {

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
            // Rows are recycled, so every view below is reset on each call. Setting the medal and
            // number visibility in both branches keeps a reused top-three row from keeping its
            // medal.
            if (convertView == null) {
                convertView = View.inflate(TikuRankA.this, R.layout.item_tiku_rank, null);
            }
            TextView tv_no = convertView.findViewById(R.id.tv_item_tiku_rank_rank);
            ImageView iv_no = convertView.findViewById(R.id.iv_item_tiku_rank_rank);
            TextView tv_name = convertView.findViewById(R.id.tv_item_tiku_rank_name);
            TextView tv_do = convertView.findViewById(R.id.tv_item_tiku_rank_donum);
            TextView tv_right = convertView.findViewById(R.id.tv_item_tiku_rank_rightnum);
            ImageView iv_trend = convertView.findViewById(R.id.tv_item_tiku_rank_trend);
            TikuRankE.EntityBean.ListBean item = mList.get(position);
            // The place comes from the list position rather than from a server field, so the first
            // row is 1.
            tv_no.setText("" + (position + 1));
            // The first three rows show a medal image in place of the number: position 0, 1 and 2
            // get tikurank_1, tikurank_2 and tikurank_3.
            if (position < 3) {
                iv_no.setVisibility(View.VISIBLE);
                tv_no.setVisibility(View.GONE);
                iv_no.setImageResource(position == 0 ? R.drawable.tikurank_1 : position == 1 ? R.drawable.tikurank_2 : R.drawable.tikurank_3);
            } else {
                iv_no.setVisibility(View.GONE);
                tv_no.setVisibility(View.VISIBLE);
            }
            // compare_status 2 shows the up arrow and 3 the down arrow. Any other value, including
            // an unset 0, shows the steady icon.
            if (item.getCompare_status() == 2) {
                iv_trend.setImageResource(R.drawable.tikurank_up);
            } else if (item.getCompare_status() == 3) {
                iv_trend.setImageResource(R.drawable.tikurank_down);
            } else {
                iv_trend.setImageResource(R.drawable.tikurank_stop);
            }
            tv_name.setText(item.getUser_name());
            tv_do.setText(item.getDo_number());
            tv_right.setText(item.getCorrect_num());
            return convertView;
        }
    }
}
