/*
 * Binds checkpoint groups from TrueTitleBean into RecyclerView cards. Each card shows a lit or
 * unlit trophy style, a name, and two progress fractions. A click sends the group's id to an
 * OnClickListener that can be set at any time, because the listener field is read only when the
 * click happens.
 */
package com.selvobex.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.entity.TrueTitleBean;
import com.selvobex.hometiku.truetopiccheckpoint.clicklistener.OnClickListener;
import com.selvobex.yishi.R;

import java.util.List;

public class TrueTitleCheckpointAdapter extends RecyclerView.Adapter<TrueTitleCheckpointAdapter.ViewHolder> {

    private List<TrueTitleBean.EntityBean.CheckpointInfoBean> checkpoint_info;

    public TrueTitleCheckpointAdapter(List<TrueTitleBean.EntityBean.CheckpointInfoBean> checkpoint_info) {
        this.checkpoint_info = checkpoint_info;
        notifyDataSetChanged();
    }

    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.truetitlecheckpointadapter,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TrueTitleBean.EntityBean.CheckpointInfoBean checkpointInfoBean = checkpoint_info.get(position);
        // An is_light_up value of 0 gets the login_hjb background and #999999 text. Any other
        // value gets login_jb and white text.
        if (checkpointInfoBean.getIs_light_up() == 0) {
            //未点亮
            holder.back_trophy.setBackgroundResource(R.drawable.login_hjb);
            holder.tv_trophy.setTextColor(Color.parseColor("#999999"));
        } else {
            //已点亮
            holder.back_trophy.setBackgroundResource(R.drawable.login_jb);
            holder.tv_trophy.setTextColor(Color.parseColor("#FFFFFF"));
        }
        holder.tv_trophy.setText(checkpointInfoBean.getNumber());
        holder.tv_name.setText(checkpointInfoBean.getName());
        // Only the completed count is tinted #ee7800, and the slash and total are #999999. For
        // example, 3 completed out of 10 shows "3" tinted and "/10" gray.
        holder.tv_checkpointnum.setText(Html.fromHtml("<font color=#ee7800>" + checkpointInfoBean.getAlready_checkpoint_number() + "</font><font color=#999999>/" + checkpointInfoBean.getCheckpoint_number() + "</font>"));
        holder.tv_sunshinenum.setText(Html.fromHtml("<font color=#ee7800>" + checkpointInfoBean.getAlready_level_number() + "</font><font color=#999999>/" + checkpointInfoBean.getLevel_number() + "</font>"));
        // The bean is captured as final so the click reports the id of the item bound here, not
        // one read later by position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.OnClick(checkpointInfoBean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts come straight from the list, so it must not be null.
        return checkpoint_info.size();
    }

    /**
     * Looks up the card's views once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_trophy;
        private LinearLayout back_trophy;
        private TextView tv_name;
        private TextView tv_checkpointnum;
        private TextView tv_sunshinenum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            back_trophy = itemView.findViewById(R.id.back_trophy);
            tv_trophy = itemView.findViewById(R.id.tv_trophy);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_checkpointnum = itemView.findViewById(R.id.tv_checkpointnum);
            tv_sunshinenum = itemView.findViewById(R.id.tv_sunshinenum);
        }
    }

}
