/*
 * Renders the lessons of one section as a flat list, showing each lesson's short name with a
 * divider below it. A tap is forwarded to the listener given through setOnClickListener, together
 * with the lesson's full name, its video id and its index; with no listener set, taps are ignored.
 * The mPosition value from the parent section decides whether the final lesson drops its divider.
 */
package com.selvobex.hometiku.teacherclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.hometiku.teacherclass.entity.CourseListEntity;
import com.selvobex.hometiku.teacherclass.onclick.ThrildOnClickListener;
import com.selvobex.yishi.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class CourseThrildAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final ArrayList<CourseListEntity.EntityBean.CategoryListBean.ChildBean.ChildTwoBean> mCategory_list;
    private ThrildOnClickListener mOnClickListener;
    private final int mFirstPosition;
    /**
     * 1 when this list belongs to the last section of its parent. Any other value keeps every
     * divider.
     */
    private final int mPosition;

    /**
     * CourseSecondAdapter sets this right after constructing the adapter, before any row can be
     * tapped.
     */
    public void setOnClickListener(ThrildOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public CourseThrildAdapter(Context mContext, ArrayList<CourseListEntity.EntityBean.CategoryListBean.ChildBean.ChildTwoBean> mCategory_list, int mFirstPosition, int mPosition) {
        this.mContext = mContext;
        this.mCategory_list = mCategory_list;
        this.mFirstPosition = mFirstPosition;
        this.mPosition = mPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_child_thirdly_courselist, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Reset to visible first, because a recycled holder may still carry the hidden state from
        // a final row.
        viewHolder.mChildViewTwo.setVisibility(View.VISIBLE);
        // Only the last lesson of the last section loses its divider. With 4 lessons and mPosition
        // 1, index 3 hides it and indices 0 to 2 keep it.
        if(mPosition==1){
            if(i==mCategory_list.size()-1){
                viewHolder.mChildViewTwo.setVisibility(View.GONE);
            }
        }
        // Logs the flag through the Logger library on every bind.
        Logger.d("position="+mPosition);
        viewHolder.mTvChildTitle.setText(mCategory_list.get(i).getShortname());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener!=null){
                    // The row shows the short name, but the listener receives getName(). The index
                    // i is the bind position captured when this listener was set.
                    mOnClickListener.onClick(mCategory_list.get(i).getName(),mCategory_list.get(i).getCc_video_id(),i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCategory_list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private View mChildViewOne;
        private final View mChildViewTwo;
        private ImageView mChildImageviewOne;
        private ConstraintLayout mChildDoExerciseItem;
        private final TextView mTvChildTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mChildViewOne = itemView.findViewById(R.id.child_view_one);
            mChildViewTwo = itemView.findViewById(R.id.child_view_two);
            mChildImageviewOne = (ImageView) itemView.findViewById(R.id.child_imageview_one);
            mChildDoExerciseItem = (ConstraintLayout) itemView.findViewById(R.id.child_do_exercise_item);
            mTvChildTitle = (TextView) itemView.findViewById(R.id.tv_child_title);
        }
    }
}
