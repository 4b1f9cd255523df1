/*
 * Renders the session rows of one mock exam and reports taps on each row's action button back to
 * the caller. Each row shows the session name, a date and time range built from the session's
 * start and end times, a background chosen by the row's place in the list, and a button styled by
 * the session's status. onCreateViewHolder inflates a row and its ViewHolder looks up the views
 * once; onBindViewHolder then fills that holder for a position. A tap goes to the MockExamListener
 * given through setOnClickListener, with the row position and the status it was bound with.
 */
package com.selvobex.hometiku.mockexam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.hometiku.mockexam.entity.MockExamEntity;
import com.selvobex.hometiku.mockexam.listener.MockExamListener;
import com.selvobex.utils.DateUtil;
import com.selvobex.yishi.R;

import java.util.ArrayList;

public class MockExamAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final ArrayList<MockExamEntity.EntityBean.MockExamDetailsBean> mMockExamDetailsBeans;
    /**
     * Optional callback that stays null until setOnClickListener is called. Taps made before that
     * are dropped by the null check in the click handler.
     */
    private MockExamListener mOnClickListener;
    public void setOnClickListener(MockExamListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Keeps the caller's list by reference, not a copy. Any change the caller makes to it shows up
     * in later binds and in getItemCount.
     */
    public MockExamAdapter(Context context, ArrayList<MockExamEntity.EntityBean.MockExamDetailsBean> mockExamDetailsBeans) {
        mContext = context;
        mMockExamDetailsBeans = mockExamDetailsBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's XML layout params resolve
        // against the RecyclerView. RecyclerView itself attaches the view later.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mockexam_apply_table, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTextViewSession.setText(mMockExamDetailsBeans.get(position).getUnit_name());

        String start_time = mMockExamDetailsBeans.get(position).getStart_time();
        String end_time = mMockExamDetailsBeans.get(position).getEnd_time();

        // The date and both times all come from DateUtil.timetodate with different patterns. The
        // date is taken from the start time only, so the text reads as the date, a line break,
        // then "start-end" with a fullwidth colon inside each time.
        String date = DateUtil.timetodate(start_time, "MM月dd日");
        String startTime = DateUtil.timetodate(start_time, "HH：mm");
        String endTime = DateUtil.timetodate(end_time, "HH：mm");
        viewHolder.mTextViewTime.setText(date + "\n" + startTime + "-" + endTime);

        // 判断当前item是否为mMockExamDetailsBeans中的最后一项
        if (mMockExamDetailsBeans.size() > 0 && position == mMockExamDetailsBeans.size() - 1) {
            viewHolder.mTextViewTime.setBackground(mContext.getResources().getDrawable(R.drawable.backtextcolor032));
            viewHolder.mLlItemMockExamApply.setBackground(mContext.getResources().getDrawable(R.drawable.backtextcolor033));
        }

        // 判断当前mMockExamDetailsBeans中只有一项场次
        if (position == 0 && mMockExamDetailsBeans.size() == 1) {
            // A one-row list also matches the earlier last-row branch. This branch runs after it,
            // so its drawables replace 032/033 for that row.
            viewHolder.mTextViewTime.setBackground(mContext.getResources().getDrawable(R.drawable.backtextcolor034));
            viewHolder.mLlItemMockExamApply.setBackground(mContext.getResources().getDrawable(R.drawable.backtextcolor035));
        }

        // 判断当前mMockExamDetailsBeans不为第一项，并且不为最后一项的时候
        if (position > 0 && (position + 1) != mMockExamDetailsBeans.size()) {
            // Covers rows strictly between the first and the last. Position 0 of a list with two
            // or more rows matches none of the three branches, so its backgrounds are not set
            // here.
            viewHolder.mTextViewTime.setBackground(mContext.getResources().getDrawable(R.drawable.backtextcolor037));
            viewHolder.mLlItemMockExamApply.setBackground(mContext.getResources().getDrawable(R.drawable.backtextcolor037));
        }

        int status = mMockExamDetailsBeans.get(position).getStatus();
        viewHolder.mImageMockExamGold.setVisibility(View.GONE);
        // Statuses 2 to 5 restyle the button, and only status 4 shows the gold icon. Any other
        // value, such as 1 (not signed up), gets the layout's 报名 look back, since a recycled
        // holder may still show another row's status.
        switch (status) {
            case 2: // 显示已报名
                viewHolder.mBtMockExamType.setText("已报名");
                viewHolder.mBtMockExamType.setTextColor(mContext.getResources().getColor(R.color.color_387dfc));
                viewHolder.mBtMockExamType.setBackgroundResource(R.drawable.backtextcolor021);
                break;
            case 3: // 显示成绩
                viewHolder.mBtMockExamType.setText("成绩");
                viewHolder.mBtMockExamType.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.mBtMockExamType.setBackgroundResource(R.drawable.backtextcolor026);
                break;
            case 4: // 显示补考，同时显示金色icon
                viewHolder.mBtMockExamType.setText("补考");
                viewHolder.mBtMockExamType.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.mBtMockExamType.setBackgroundResource(R.drawable.backtextcolor043);
                viewHolder.mImageMockExamGold.setVisibility(View.VISIBLE);
                break;
            case 5: // 显示补考
                viewHolder.mBtMockExamType.setText("补考");
                viewHolder.mBtMockExamType.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.mBtMockExamType.setBackgroundResource(R.drawable.backtextcolor043);
                break;
            default:
                viewHolder.mBtMockExamType.setText("报名");
                viewHolder.mBtMockExamType.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.mBtMockExamType.setBackgroundResource(R.color.color_387dfc);
                break;
        }

        // The status is fixed at bind time and captured with the position. A click reports the
        // values from the most recent bind of this holder.
        final int currentStatus = status;
        viewHolder.mBtMockExamType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not when the row is bound. A
                // listener set after binding is still used.
                if (mOnClickListener != null) {
                    mOnClickListener.OnClick(position, currentStatus);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per session. An empty list shows nothing and never reaches onBindViewHolder.
        return mMockExamDetailsBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextViewTime;
        private final TextView mTextViewSession;
        private final LinearLayout mLlItemMockExamApply;
        private final TextView mBtMockExamType;
        private final ImageView mImageMockExamGold;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The five views are found once per inflated row and reused on every rebind of this
            // holder.
            mTextViewTime = itemView.findViewById(R.id.tv_item_mockexam_time);
            mTextViewSession = itemView.findViewById(R.id.tv_item_mockexam_session);
            mLlItemMockExamApply = itemView.findViewById(R.id.ll_item_mockexam_apply);
            mBtMockExamType = itemView.findViewById(R.id.bt_mockexam_type);
            mImageMockExamGold = itemView.findViewById(R.id.image_mockexam_gold);
        }
    }
}
