/*
 * Shows one RecyclerView row per ListBean, inflating item_topic_record for each. Binding writes
 * the item's name into one TextView, and a summary of submit time, question count and correct
 * count into the other. Row taps go as a position to the listener given to setOnClickListener;
 * with no listener set, taps do nothing.
 */
package com.selvobex.hometiku.truetopiccheckpoint.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.hometiku.truetopiccheckpoint.TopicRecordActivity;
import com.selvobex.hometiku.truetopiccheckpoint.clicklistener.OnClickListener;
import com.selvobex.hometiku.truetopiccheckpoint.entity.TopicRecordEntity;
import com.selvobex.yishi.R;

import java.util.List;

public class TopicRecordAdapter extends RecyclerView.Adapter {

    private final TopicRecordActivity mActivity;
    /**
     * The caller's list reference is kept, so getItemCount and binding read whatever the list
     * holds at that moment.
     */
    private final List<TopicRecordEntity.EntityBean.ListBean> mList;

    public TopicRecordAdapter(TopicRecordActivity activity, List<TopicRecordEntity.EntityBean.ListBean> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    public class TopicRecordViewHolder extends RecyclerView.ViewHolder{
        private final TextView mRecordCheckponitName;
        private final TextView mTopicRecordTimedata;
        public TopicRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            mRecordCheckponitName = itemView.findViewById(R.id.item_topic_recod_checkpoint_name);
            mTopicRecordTimedata = itemView.findViewById(R.id.item_topic_record_timedata);
        }
    }

    /**
     * Optional and replaceable at any time; each row reads this field when tapped, so a listener
     * set after binding still applies.
     */
    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener onClickListener)
    {
        this.mOnClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so the parent's layout params apply while RecyclerView adds the
        // view itself; the view type is ignored because there is one row layout.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_topic_record, viewGroup, false);
        return new TopicRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates TopicRecordViewHolder.
        TopicRecordViewHolder tvh = (TopicRecordViewHolder) viewHolder;
        final TopicRecordEntity.EntityBean.ListBean listBean = mList.get(i);
        tvh.mRecordCheckponitName.setText(listBean.getName());
        // For example, submit time T with 10 questions and 7 correct gives T, two tabs, then the
        // count text containing 10 and 7.
        tvh.mTopicRecordTimedata.setText(listBean.getSubmit_time()+"\t\t共"+listBean.getQuestion_number()+"题，做对"+listBean.getCorrect_num()+"题");

        tvh.itemView.setOnClickListener(v -> {
            if(mOnClickListener != null)
            {
                // Passes the position i captured when this row was bound.
                mOnClickListener.OnClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
