/*
 * Lists exam sites in a RecyclerView, binding each row's name, a remembered-count line and a lock
 * state from a list the caller keeps. onBindViewHolder picks the unlocked or locked look from
 * is_lock and sets a click listener that passes the row's position to one of two listeners, set
 * through setOnItemClick and setOnItemClicks. Either listener may be left unset, and then a tap on
 * that kind of row does nothing.
 */
package com.selvobex.hometiku.test_formula.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackBean;
import com.selvobex.yishi.R;

import java.util.List;

/**
 * Exam sites of the formula list. An unlocked site (is_lock "1", the value the screen sets after
 * unlocking) shows how many of its points are remembered and opens on tap (OnItemClick); a locked
 * one shows the lock and a tap asks to unlock it (OnItemClicks).
 */
public class TestFormulaRecycAdapter extends RecyclerView.Adapter<TestFormulaRecycAdapter.ViewHolder> {
    private Context context;
    private List<GetTestPointKnackBean.EntityBean.Exam_Site> list;
    /**
     * Gets taps on unlocked rows; stays null until setOnItemClick is called.
     */
    private OnItemClick onItemClick;
    /**
     * Gets taps on locked rows; stays null until setOnItemClicks is called.
     */
    private OnItemClicks onItemClicks;

    public TestFormulaRecycAdapter(Context context, List<GetTestPointKnackBean.EntityBean.Exam_Site> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.homeexaminationsiteadapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Taken from the shared list at bind time, so the row shows whatever the caller last
        // stored at this position.
        GetTestPointKnackBean.EntityBean.Exam_Site bean = list.get(position);
        holder.ExaminationsiteList_name.setText(bean.getName());
        // Example: 3 remembered of 10 at 30 gives "已记住：3/10(30%)", the 3 in orange.
        holder.ExaminationsiteList_data.setText(Html.fromHtml("<font color=#999999>已记住：</font>"
                + "<font color=#ee7800>" + bean.getLearn_number() + "</font>"
                + "<font color=#999999>/" + bean.getNumber() + "(" + bean.getProgress_rate() + "%)</font>"));
        // Only the exact string "1" counts as unlocked, so null or any other value shows the lock;
        // calling equals on the literal keeps a null is_lock from throwing.
        final boolean unlocked = "1".equals(bean.getIs_lock());
        // Each branch sets all three views, because one holder is reused for rows in both states.
        if (unlocked) {
            holder.ExaminationsiteList_data.setVisibility(View.VISIBLE);
            holder.ExaminationsiteList_goto.setVisibility(View.VISIBLE);
            holder.ExaminationsiteList_lock.setVisibility(View.GONE);
        } else {
            holder.ExaminationsiteList_data.setVisibility(View.GONE);
            holder.ExaminationsiteList_goto.setVisibility(View.GONE);
            holder.ExaminationsiteList_lock.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the previous one on every bind and keeps this bind's position
        // and unlocked value.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unlocked) {
                    if (onItemClick != null) {
                        onItemClick.onItemClick(position);
                    }
                } else if (onItemClicks != null) {
                    onItemClicks.onItemClicks(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read from the shared list each time, so the caller must notify the adapter after
        // changing that list.
        return list.size();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnItemClicks(OnItemClicks onItemClicks) {
        this.onItemClicks = onItemClicks;
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public interface OnItemClicks {
        void onItemClicks(int position);
    }

    /**
     * Inner (non-static) holder whose four views are looked up once when onCreateViewHolder makes
     * it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView ExaminationsiteList_name;
        private TextView ExaminationsiteList_data;
        private LinearLayout ExaminationsiteList_goto;
        private LinearLayout ExaminationsiteList_lock;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ExaminationsiteList_name = (TextView) itemView.findViewById(R.id.ExaminationsiteList_name);
            ExaminationsiteList_data = (TextView) itemView.findViewById(R.id.ExaminationsiteList_data);
            ExaminationsiteList_goto = (LinearLayout) itemView.findViewById(R.id.ExaminationsiteList_goto);
            ExaminationsiteList_lock = (LinearLayout) itemView.findViewById(R.id.ExaminationsiteList_lock);
        }
    }
}
