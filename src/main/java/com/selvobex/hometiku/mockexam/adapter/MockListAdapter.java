/*
 * Lists mock exams, one row each, showing the name, start time, type, sign-up count and a
 * participation count. The participation text is built as HTML so the label and the numbers get
 * different colors. A tap anywhere on a row passes its position to the OnClickListener set through
 * setOnClickListener. The bean list is kept by reference, so its size drives getItemCount
 * directly.
 */
package com.selvobex.hometiku.mockexam.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.hometiku.mockexam.entity.MockExamListEntity;
import com.selvobex.hometiku.truetopiccheckpoint.clicklistener.OnClickListener;
import com.selvobex.yishi.R;

import java.util.List;

public class MockListAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final List<MockExamListEntity.EntityBean.ListBean> mBeans;
    public MockListAdapter(Context context, List<MockExamListEntity.EntityBean.ListBean> beans){
        mContext=context;
        mBeans=beans;
    }

    /**
     * Stays null until it is set. Row taps are ignored while it is null.
     */
    private OnClickListener mOnClickListener;
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_mock_list,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder=(ViewHolder)holder;

        viewHolder.mTvItemMocklistTitle.setText(mBeans.get(position).getMock_name());
        // The start time is shown as received, with no date formatting applied.
        viewHolder.mTvItemMocklistDate.setText("模考时间：" + mBeans.get(position).getStart_time());
        viewHolder.mTvItemMocklistType.setText("模考类型：" + mBeans.get(position).getMock_type_name());
        viewHolder.mTvItemMocklistNumber.setText("报名人数：" + mBeans.get(position).getSign_up_num());

        // Html.fromHtml turns the font tags into colored spans. For example, participate_number 2
        // and exam_details_num 5 give "参与：2/5场", with "2/5" in blue and the labels in grey.
        viewHolder.mTvItemMocklistParticipation.setText(Html.fromHtml(
                "<font color=#999999>参与：</font><font color=#387DFC>"+ mBeans.get(position).getParticipate_number() + "/" + mBeans.get(position).getExam_details_num() + "</font>" +
                "<font color=#999999>场</font>"));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener!=null){
                    // Reports the position captured when this row was bound. The caller maps it
                    // back into its own list.
                    mOnClickListener.OnClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }


    private class ViewHolder extends RecyclerView.ViewHolder{

        private  TextView mTvItemMocklistTitle;  //模考名字
        private  TextView mTvItemMocklistDate;  //模考时间
        private  TextView mTvItemMocklistType;  //模考类型
        private  TextView mTvItemMocklistNumber;  //报名人数
        private TextView mTvItemMocklistParticipation;   // 参与场次

        public ViewHolder(View itemView){
            super(itemView);

            // The view lookups happen once per inflated row and are reused on rebinds.
            mTvItemMocklistTitle=itemView.findViewById(R.id.tv_item_mocklist_title);
            mTvItemMocklistDate=itemView.findViewById(R.id.tv_item_mocklist_date);
            mTvItemMocklistType=itemView.findViewById(R.id.tv_item_mocklist_type);
            mTvItemMocklistNumber=itemView.findViewById(R.id.tv_item_mocklist_number);
            mTvItemMocklistParticipation = itemView.findViewById(R.id.tv_mocklist_participation);
        }
    }
}
