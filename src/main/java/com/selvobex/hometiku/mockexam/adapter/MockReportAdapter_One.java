/*
 * Shows the correct count and the type name for each question type in a mock exam report, one row
 * per type. A separator view is shown after every row except the last. The list is kept by
 * reference and read directly for both count and binding.
 */
package com.selvobex.hometiku.mockexam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.hometiku.mockexam.entity.MockEndReportEntity;
import com.selvobex.yishi.R;

import java.util.List;

public class MockReportAdapter_One extends RecyclerView.Adapter {

    private final List<MockEndReportEntity.EntityBean.QuestionTypeCorrectRateBean> mQuestion_type_correct_rate;
    private final Context mContext;
    public MockReportAdapter_One(Context context, List<MockEndReportEntity.EntityBean.QuestionTypeCorrectRateBean> question_type_correct_rate){
        mContext=context;
        mQuestion_type_correct_rate=question_type_correct_rate;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_mockreport_one,null,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder=(ViewHolder)holder;

        // With three types, positions 0 and 1 show the separator and position 2 hides it. The else
        // branch restores it on recycled holders that last held the final row.
        if (position == mQuestion_type_correct_rate.size() - 1) { // 最后一项，【/】的线条就不显示了
            viewHolder.inclued_one.setVisibility(View.GONE);
        } else {
            viewHolder.inclued_one.setVisibility(View.VISIBLE);
        }

        // Appending "" turns the number into text. Passing an int to setText would be treated as a
        // string resource id instead.
        viewHolder.mItemMockreportTvgrade.setText(mQuestion_type_correct_rate.get(position).getCorrect_num() + "");
        viewHolder.mItemMockreportTvPer.setText(mQuestion_type_correct_rate.get(position).getType_name());
    }

    @Override
    public int getItemCount() {
        return mQuestion_type_correct_rate.size();
    }
    private class ViewHolder extends RecyclerView.ViewHolder{

        private  TextView mItemMockreportTvgrade;
        private  TextView mItemMockreportTvPer;
        private final View inclued_one;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemMockreportTvgrade=itemView.findViewById(R.id.item_mockreport_tvgrade);
            mItemMockreportTvPer=itemView.findViewById(R.id.item_mockreport_tv_per);
            inclued_one = itemView.findViewById(R.id.inclued_one);
        }
    }
}
