/*
 * Lists per-section results of the report as a two-column table, with a header row of labels at
 * position 0 and one row per section after it, so row p shows section p - 1. Rows alternate layout
 * and background by position parity, through two holder classes that bind the same three views.
 * Example with three sections: rows 0 to 3, where 0 (the header) and 2 use item_ai_report_one with
 * color_27387dfc, and 1 and 3 use item_ai_report with color_d387dfc.
 */
package com.selvobex.hometiku.aiappraisal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.hometiku.aiappraisal.AiappraisalRecortActivity;
import com.selvobex.hometiku.aiappraisal.entity.ReportEntity;
import com.selvobex.yishi.R;

import java.util.List;

public class AiReportAdapter extends RecyclerView.Adapter {
    private final List<ReportEntity.EntityBean.SectionListBean> mSectionList;
    /**
     * Used both as the inflater context and to read colors.
     */
    private final AiappraisalRecortActivity mAiappraisalRecortActivity;

    public AiReportAdapter(List<ReportEntity.EntityBean.SectionListBean> sectionList, AiappraisalRecortActivity aiappraisalRecortActivity) {

        mSectionList = sectionList;
        mAiappraisalRecortActivity = aiappraisalRecortActivity;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        RecyclerView.ViewHolder mViewHolder = null;


        // Type 1, the odd positions, gets item_ai_report; every other type gets
        // item_ai_report_one.
        if(viewType == 1){

            //加载的布局
            View mViewOne = LayoutInflater.from(mAiappraisalRecortActivity).inflate(R.layout.item_ai_report,parent,false);

            mViewHolder = new ViewHolder(mViewOne);
        }else{


            View mViewOne = LayoutInflater.from(mAiappraisalRecortActivity).inflate(R.layout.item_ai_report_one,parent,false);

            mViewHolder = new ViewHolderOne(mViewOne);
        }

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int itemViewType = holder.getItemViewType();

        // The holder cast follows the type chosen in getItemViewType, so each type must keep
        // pairing with its own holder class.
        if(itemViewType ==1){

            ViewHolder mViewHolder = (ViewHolder) holder;

            if(position == 0){
                mViewHolder.mTvReportOne.setText("知识点");
                mViewHolder.mTvReportTwo.setText("正确率");
            }else{
                // Shifted by one because position 0 is the header; accuracy gets a percent sign,
                // so 75 shows as 75%.
                mViewHolder.mTvReportOne.setText(mSectionList.get(position - 1 ).getName());
                mViewHolder.mTvReportTwo.setText(mSectionList.get(position - 1).getAccuracy() + "%");

            }

            mViewHolder. mLlAiAppraisal.setBackgroundColor(mAiappraisalRecortActivity.getResources().getColor(R.color.color_d387dfc));

        }else{

            ViewHolderOne mItemViewType2 = (ViewHolderOne) holder;

            if(position == 0){
                mItemViewType2.mTvReportOne.setText("知识点");
                mItemViewType2.mTvReportTwo.setText("正确率");
            }else{
                mItemViewType2.mTvReportOne.setText(mSectionList.get(position - 1 ).getName());
                mItemViewType2.mTvReportTwo.setText(mSectionList.get(position - 1).getAccuracy() + "%");

            }

            mItemViewType2. mLlAiAppraisal.setBackgroundColor(mAiappraisalRecortActivity.getResources().getColor(R.color.color_27387dfc));

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Odd positions are type 1, and even ones, including the header at 0, are type 2.
        if(position % 2  == 1){
            return 1;
        }else{
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty section list still shows the labels row.
        return mSectionList.size() + 1;
    }

    /**
     * Holder for even rows, inflated from item_ai_report_one.
     */
    public class ViewHolderOne extends RecyclerView.ViewHolder {

        private TextView mTvReportOne;
        private TextView mTvReportTwo;
        private final LinearLayout mLlAiAppraisal;

        public ViewHolderOne(@NonNull View itemView) {
            super(itemView);

            //知识点
            mTvReportOne = (TextView) itemView.findViewById(R.id.tv_report_one);
            //正确率
            mTvReportTwo = (TextView) itemView.findViewById(R.id.tv_report_two);

            mLlAiAppraisal = (LinearLayout) itemView.findViewById(R.id.ll_ai_appraisal);


        }
    }

    /**
     * Holder for odd rows, inflated from item_ai_report; it looks up the same view ids as
     * ViewHolderOne.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvReportOne;
        private TextView mTvReportTwo;
        private final LinearLayout mLlAiAppraisal;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            //知识点
            mTvReportOne = (TextView) itemView.findViewById(R.id.tv_report_one);
            //正确率
            mTvReportTwo = (TextView) itemView.findViewById(R.id.tv_report_two);

            mLlAiAppraisal = (LinearLayout) itemView.findViewById(R.id.ll_ai_appraisal);
        }
    }
}
