/*
 * Draws a per-question-type score table with one extra header row on top. Position 0 holds the
 * fixed column titles, and position n shows the type at list index n-1 with its score, score rate
 * and average time. Rows alternate between two background colors by position parity, and the
 * header counts as a row for that. getItemCount adds one for the header, so an empty list still
 * shows the header alone.
 */
package com.selvobex.hometiku.mockexam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.hometiku.mockexam.entity.MockEndReportEntity;
import com.selvobex.yishi.R;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MockReportAdapter_Two extends RecyclerView.Adapter {
    private final List<MockEndReportEntity.EntityBean.QuestionTypeCorrectRateBean> mQuestion_type_correct_rate;
    private final Context mContext;
    public MockReportAdapter_Two(Context context, List<MockEndReportEntity.EntityBean.QuestionTypeCorrectRateBean> question_type_correct_rate){
        mContext=context;
        mQuestion_type_correct_rate=question_type_correct_rate;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_mockreport_two,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);

        Logger.d("itemId ==== " + viewHolder.getItemId());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder=(ViewHolder)holder;

        // 得到序号，判断是否是偶数，做出不同的背景颜色
        if ((position % 2) == 0) { // 表示偶数
            // Parity counts the header too. With two types, row 0 (the header) and row 2 get the
            // first color, and row 1 gets the second.
            viewHolder.mLlBk.setBackgroundColor(mContext.getResources().getColor(R.color.color_27387dfc));
        } else { // 奇数
            viewHolder.mLlBk.setBackgroundColor(mContext.getResources().getColor(R.color.color_d387dfc));
        }

        // 判断第一项为头部，不为头部显示数据
        if (position == 0) { // 头部
            viewHolder.mItemMockreportTvOne.setText("题型");
            viewHolder.mItemMockreportTvTwo.setText("得分");
            viewHolder.mItemMockreportTvThree.setText("得分率");
            viewHolder.mItemMockreportTvFour.setText("平均用时");
        } else { // 内容
            // Subtracting one skips the header row, so position 1 reads list index 0 and the last
            // position reads the last list entry.
            viewHolder.mItemMockreportTvOne.setText(mQuestion_type_correct_rate.get(position - 1).getType_name());
            // For example, 7 correct out of 10, a rate of 70 and an average of 12 show as "7/10",
            // "70%" and "12秒".
            viewHolder.mItemMockreportTvTwo.setText(mQuestion_type_correct_rate.get(position - 1).getCorrect_num() + "/" + mQuestion_type_correct_rate.get(position - 1).getTotal_number());
            viewHolder.mItemMockreportTvThree.setText(mQuestion_type_correct_rate.get(position - 1).getCorrect_rate() + "%");
            viewHolder.mItemMockreportTvFour.setText(mQuestion_type_correct_rate.get(position - 1).getAvg_cost_time() + "秒");
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header row at position 0. Without it the last question type would
        // never be bound.
        return mQuestion_type_correct_rate.size() + 1;
    }
    private class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView mItemMockreportTvOne;
        private final TextView mItemMockreportTvTwo;
        private final TextView mItemMockreportTvThree;
        private final TextView mItemMockreportTvFour;
        private final LinearLayout mLlBk;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mItemMockreportTvOne=itemView.findViewById(R.id.item_mockreport_tv_one);
            mItemMockreportTvTwo=itemView.findViewById(R.id.item_mockreport_tv_two);
            mItemMockreportTvThree=itemView.findViewById(R.id.item_mockreport_tv_three);
            mItemMockreportTvFour=itemView.findViewById(R.id.item_mockreport_tv_four);
            mLlBk = itemView.findViewById(R.id.ll_bk);
        }
    }
}
