/*
 * Renders each entry of a study-plan list as one table row with its name, question count, correct
 * count, a coin-claim control and an action button whose text and target screen depend on the
 * entry's status. onBindViewHolder reads each plan-detail bean, picks the claim and action states
 * from its string fields, and attaches click handlers. The claim handler posts to
 * Address.RECEIVEGOLDCOIN and, on success, edits the bean in place and rebinds the whole list.
 * ViewHolder captures the layout's default colors, backgrounds and visibility when a row view is
 * created, so binding can restore them on recycled rows.
 */
package com.selvobex.hometiku.project_qustions.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvobex.hometiku.aiappraisal.entity.AiPlanEntity;
import com.selvobex.hometiku.project_qustions.activity.ProjectPathAnalyActity;
import com.selvobex.hometiku.project_qustions.activity.TikuStartActivity;
import com.selvobex.hometiku.project_qustions.bean.ReceiveGoldCoinBean;
import com.selvobex.hometiku.truetopiccheckpoint.clicklistener.OnClickListener;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class TaskPlanTableAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, fetch colors and drawables, show toasts and start the two target
     * activities.
     */
    private final Context mContext;
    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * The caller's list object itself is kept, not a copy: getItemCount reads its size and the
     * claim callback edits its entries, so a caller that changes it must call a notify method
     * afterwards.
     */
    private final List<AiPlanEntity.EntityBean.PlanDetailListBean> mPlanDetailList;
    /**
     * Sent as new_subject_id on coin claims and as the subjectId extra to both screens the action
     * button opens.
     */
    private final String mSubjectId;

    /**
     * plan_detail_list must be non-null, since getItemCount and every bind call methods on it.
     */
    public TaskPlanTableAdapter(Context context, List<AiPlanEntity.EntityBean.PlanDetailListBean> plan_detail_list, String subjectId) {
        mContext = context;
        mPlanDetailList = plan_detail_list;
        mSubjectId = subjectId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tasktable, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        AiPlanEntity.EntityBean.PlanDetailListBean planDetailListBean = mPlanDetailList.get(position);
        viewHolder.mItemTasktableTvTimer.setText(planDetailListBean.getName());
        // Counts get the suffix 道, a measure word for questions; for example, question_num 20
        // shows as 20道.
        viewHolder.mItemTasktableTvTopicnumber.setText(planDetailListBean.getQuestion_num() + "道");
        viewHolder.mItemTasktableTvTopicnumberZhengque.setText(planDetailListBean.getCorrect_number() + "道");
        String practice_record_id = planDetailListBean.getPractice_record_id();
        // A practice_record_id other than 0 swaps the coin area for the claim button. The id must
        // parse as a decimal int, or parseInt throws NumberFormatException. It is also passed on
        // as the review screen's extra below.
        if (Integer.parseInt(practice_record_id) != 0){
            viewHolder.mLlJinbi.setVisibility(View.GONE);
            viewHolder.mItemTasktableTvIsget.setVisibility(View.VISIBLE);
            // Receive status "0" makes the button claimable. Restoring the colors and background
            // captured in ViewHolder matters because a recycled holder may still carry another
            // row's claimed style.
            if (Integer.parseInt(planDetailListBean.getReceive_gold_coin_status()) == 0){
                viewHolder.mItemTasktableTvIsget.setText("可领取");
                viewHolder.mItemTasktableTvIsget.setEnabled(true);
                viewHolder.mItemTasktableTvIsget.setTextColor(viewHolder.mIsgetTextColors);
                viewHolder.mItemTasktableTvIsget.setBackground(viewHolder.mIsgetBackground);
            }else {
                // Any receive status other than "0", such as the "1" set by a successful claim,
                // shows 已领取 and disables the button, so it dispatches no clicks even though a
                // listener is still set below.
                viewHolder.mItemTasktableTvIsget.setText("已领取");
                viewHolder.mItemTasktableTvIsget.setEnabled(false);
                viewHolder.mItemTasktableTvIsget.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.mItemTasktableTvIsget.setBackground(mContext.getResources().getDrawable(R.drawable.backtextcolor028));
            }
            viewHolder.mItemTasktableTvIsget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestParams params = new RequestParams();
                    params.put("new_subject_id", mSubjectId);
                    // source_type is fixed at 2, and product_id is the entry's id read from the
                    // list at the bound position.
                    params.put("source_type", 2);
                    params.put("product_id", mPlanDetailList.get(position).getId());
                    HH.init(Address.RECEIVEGOLDCOIN, params)
                            .call(new EntityHttpResponseHandler() {
                                @Override
                                public void callBack(String response) {
                                    // fastjson maps the response into ReceiveGoldCoinBean; only
                                    // isSuccess and getMessage are read.
                                    ReceiveGoldCoinBean receiveGoldCoinBean = JSON.parseObject(response, ReceiveGoldCoinBean.class);
                                    if (receiveGoldCoinBean.isSuccess()) {
                                        // planDetailListBean is the same object as the list entry,
                                        // so marking it "1" and calling notifyDataSetChanged
                                        // rebinds this row through the claimed branch above.
                                        // Without the notify, the button would stay claimable
                                        // until the row is bound again.
                                        planDetailListBean.setReceive_gold_coin_status("1");
                                        notifyDataSetChanged();
                                    } else {
                                        // On failure, the server message is shown as a toast and
                                        // the row is left unchanged, so the user can tap again.
                                        ToastUtil.show(mContext, receiveGoldCoinBean.getMessage(), 2);
                                    }
                                }
                            })
                            .post();
                }
            });
        } else {
            // With practice_record_id 0, the coin area is shown and the claim button hidden; no
            // claim handler is attached in this branch.
            viewHolder.mLlJinbi.setVisibility(View.VISIBLE);
            viewHolder.mItemTasktableTvIsget.setVisibility(View.GONE);
        }
        // status must also parse as an int. Values outside 0 to 3 match no case, so the icon and
        // action button keep whatever a recycled holder last showed.
        int status = Integer.parseInt(mPlanDetailList.get(position).getStatus());

        switch (status) {
            case 0: //未完成
                viewHolder.image_id.setVisibility(View.VISIBLE);
                viewHolder.image_id.setBackground(mContext.getResources().getDrawable(R.drawable.icon_unfinished));
                // Only case 0 restores the layout's default text colors captured in ViewHolder;
                // cases 1 to 3 set color_387dfc instead.
                viewHolder.mItemTasktableTvType.setText("去完成");
                viewHolder.mItemTasktableTvType.setTextColor(viewHolder.mTypeTextColors);
                viewHolder.mItemTasktableTvType.setBackground(mContext.getResources().getDrawable(R.drawable.backtextcolor096));
                break;
            case 1:
                viewHolder.image_id.setVisibility(View.VISIBLE);
                viewHolder.image_id.setBackground(mContext.getResources().getDrawable(R.drawable.icon_completed));
                viewHolder.mItemTasktableTvType.setText("去复习");
                viewHolder.mItemTasktableTvType.setTextColor(mContext.getResources().getColor(R.color.color_387dfc));
                viewHolder.mItemTasktableTvType.setBackground(mContext.getResources().getDrawable(R.drawable.backtextcolor097));
                break;
            case 2:
                viewHolder.image_id.setVisibility(View.VISIBLE);
                viewHolder.image_id.setBackground(mContext.getResources().getDrawable(R.drawable.icon_unfinished));
                viewHolder.mItemTasktableTvType.setText("去补做");
                viewHolder.mItemTasktableTvType.setTextColor(mContext.getResources().getColor(R.color.color_387dfc));
                viewHolder.mItemTasktableTvType.setBackground(mContext.getResources().getDrawable(R.drawable.backtextcolor097));
                break;
            // Case 3 sets the action button and returns image_id to its layout state.
            case 3:
                // mImageVisibility and mImageBackground come from the freshly inflated view, read
                // before any bind changed them.
                viewHolder.image_id.setVisibility(viewHolder.mImageVisibility);
                viewHolder.image_id.setBackground(viewHolder.mImageBackground);
                viewHolder.mItemTasktableTvType.setText("未开启");
                viewHolder.mItemTasktableTvType.setTextColor(mContext.getResources().getColor(R.color.color_387dfc));
                viewHolder.mItemTasktableTvType.setBackground(mContext.getResources().getDrawable(R.drawable.backtextcolor097));
                break;
        }


        // status is captured at bind time, and the listener is replaced on every bind, so a
        // recycled view acts for its current row. For example, an entry with practice_record_id
        // "57", receive status "0" and status "1" shows 可领取 and 去复习; tapping 去复习 opens
        // ProjectPathAnalyActity with subjectId and practice_record_id "57".
        viewHolder.mItemTasktableTvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 2 opens TikuStartActivity with plan_id as product_id and the entry id as
                // mId. Statuses 0 and 3 match neither branch, so the tap does nothing.
                if (status == 2) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, TikuStartActivity.class);
                    intent.putExtra("subjectId", mSubjectId);
                    intent.putExtra("product_id", mPlanDetailList.get(position).getPlan_id());
                    intent.putExtra("mId", mPlanDetailList.get(position).getId());
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }else if(status == 1){
                    Intent intent = new Intent();
                    intent.setClass(mContext, ProjectPathAnalyActity.class);
                    intent.putExtra("subjectId", mSubjectId);
                    // This is the value read at bind time, the same one that chose the claim
                    // branch above.
                    intent.putExtra("practice_record_id", "" + practice_record_id);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    /**
     * One row per list entry; the size is read on each call, so it follows changes to the shared
     * list once they are notified.
     */
    @Override
    public int getItemCount() {
        return mPlanDetailList.size();
    }

    /**
     * A non-static inner class, so each holder refers to its adapter instance.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mItemTasktableTvTimer, mItemTasktableTvTopicnumber, mItemTasktableTvType,mItemTasktableTvTopicnumberZhengque, mItemTasktableTvIsget;
        private final LinearLayout mLlTodaypath, mLlJinbi;
        private final ImageView image_id;
        private final ColorStateList mIsgetTextColors, mTypeTextColors;
        private final Drawable mIsgetBackground, mImageBackground;
        private final int mImageVisibility;

        public ViewHolder(@NonNull View view) {
            super(view);
            mItemTasktableTvTimer = view.findViewById(R.id.item_tasktable_tv_timer);
            mItemTasktableTvTopicnumber = view.findViewById(R.id.item_tasktable_tv_topicnumber);
            mItemTasktableTvTopicnumberZhengque = view.findViewById(R.id.item_tasktable_tv_topicnumber_zhengque);
            mItemTasktableTvType = view.findViewById(R.id.item_tasktable_tv_type);
            mLlJinbi = view.findViewById(R.id.ll_jinbi);
            mItemTasktableTvIsget = view.findViewById(R.id.item_tasktable_tv_isget);
            mLlTodaypath = view.findViewById(R.id.ll_todaypath);
            image_id = view.findViewById(R.id.image_id);
            // These reads run once, right after inflation and before any bind restyles the views.
            // That makes them the layout defaults that binding restores for claimable rows, the
            // status 0 text color and the status 3 image.
            mIsgetTextColors = mItemTasktableTvIsget.getTextColors();
            mIsgetBackground = mItemTasktableTvIsget.getBackground();
            mTypeTextColors = mItemTasktableTvType.getTextColors();
            mImageBackground = image_id.getBackground();
            mImageVisibility = image_id.getVisibility();
        }
    }
}
