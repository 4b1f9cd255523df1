/*
 * Binds one row of today's leaderboard per list entry. The first three positions show a medal
 * image in place of the number, every row shows a 1-based rank, the user name, the count done and
 * the count correct, and a trend icon is chosen from compare_status.
 */
package com.selvobex.hometiku.project_qustions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.hometiku.project_qustions.bean.TestEntity;
import com.selvobex.yishi.R;

import java.util.List;

public class RankTodayAdapter extends RecyclerView.Adapter<RankTodayAdapter.ViewHolder> {
    private List<TestEntity.EntityBean.TodayListBean> list;
    private Context context;

    /**
     * The list is kept by reference and its order is taken as the ranking, because each rank comes
     * from the row's position.
     */
    public RankTodayAdapter(List<TestEntity.EntityBean.TodayListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tiku_rank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TestEntity.EntityBean.TodayListBean todayListBean = list.get(position);

        // The number view is shown first so that a recycled view from a medal row becomes a plain
        // numbered row again.
        holder.tv_rank.setVisibility(View.VISIBLE);
        // reset the medal icon of a recycled row
        holder.iv_rank.setVisibility(View.GONE);

        // Positions 0, 1 and 2 switch to medal images 1, 2 and 3 and hide the number.
        if (position == 0) {
            holder.iv_rank.setVisibility(View.VISIBLE);
            holder.tv_rank.setVisibility(View.GONE);
            holder.iv_rank.setImageResource(R.drawable.tikurank_1);
        }
        if (position == 1) {
            holder.iv_rank.setVisibility(View.VISIBLE);
            holder.tv_rank.setVisibility(View.GONE);
            holder.iv_rank.setImageResource(R.drawable.tikurank_2);
        }
        if (position == 2) {
            holder.iv_rank.setVisibility(View.VISIBLE);
            holder.tv_rank.setVisibility(View.GONE);
            holder.iv_rank.setImageResource(R.drawable.tikurank_3);
        }

        // A status of 2 shows the up icon, 3 the down icon and 1 the stop icon; any other value
        // leaves the image the view already had.
        if (list.get(position).getCompare_status() == 2) {
            holder.tv_trend.setImageResource(R.drawable.tikurank_up);
        } else if (list.get(position).getCompare_status() == 3) {
            holder.tv_trend.setImageResource(R.drawable.tikurank_down);
        } else if (list.get(position).getCompare_status() == 1) {
            holder.tv_trend.setImageResource(R.drawable.tikurank_stop);
        }

        // The rank is position plus one, so the fifth row shows "5". It is set even on medal rows,
        // where the text stays hidden.
        holder.tv_rank.setText("" + (position + 1));
        holder.tv_name.setText(todayListBean.getUser_name());
        holder.tv_donum.setText(todayListBean.getDo_number());
        holder.tv_rightnum.setText(todayListBean.getCorrect_num());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views; tv_trend is an ImageView that shows the trend icon.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_rank, tv_donum, tv_rightnum;
        ImageView tv_trend, iv_rank;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_item_tiku_rank_name);
            tv_rank = itemView.findViewById(R.id.tv_item_tiku_rank_rank);
            iv_rank = itemView.findViewById(R.id.iv_item_tiku_rank_rank);
            tv_donum = itemView.findViewById(R.id.tv_item_tiku_rank_donum);
            tv_rightnum = itemView.findViewById(R.id.tv_item_tiku_rank_rightnum);
            tv_trend = itemView.findViewById(R.id.tv_item_tiku_rank_trend);
        }
    }
}
