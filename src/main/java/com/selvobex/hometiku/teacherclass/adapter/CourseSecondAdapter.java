/*
 * Renders the second level of a course outline: each row is a section with a title, a
 * watch-progress label, a state icon and a nested list of lessons that opens and closes on tap.
 * The open state is the expand flag on each ChildBean, so it survives view recycling, and binding
 * replays the click handler to rebuild an open row. Opening a row builds a CourseThrildAdapter
 * over its lessons. A lesson tap launches SpeedPlayActivity with the section id, the lesson index,
 * its watch duration and the subject id.
 */
package com.selvobex.hometiku.teacherclass.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.hometiku.teacherclass.SpeedPlayActivity;
import com.selvobex.hometiku.teacherclass.entity.CourseListEntity;
import com.selvobex.yishi.R;

import java.util.ArrayList;

public class CourseSecondAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    /**
     * The list the parent adapter passes in, so expand flags written here are the same ones
     * TeacherCourseAdapter clears when its chapter closes.
     */
    private final ArrayList<CourseListEntity.EntityBean.CategoryListBean.ChildBean> mCategory_list;
    private String mSubjectId;
    /**
     * 1 or -1 as received from TeacherCourseAdapter; it decides whether opening the last row turns
     * its divider on early, and it is forwarded to every lesson adapter.
     */
    private final int mFirstPosition;
    /**
     * Overwritten on every expansion: 1 when the expanded row is the last one, -1 otherwise, then
     * handed to the new CourseThrildAdapter so it can drop the divider under its final lesson.
     * With three rows, expanding index 2 passes 1 and expanding index 0 passes -1.
     */
    private int mPosition=-1;

    public CourseSecondAdapter(Context mContext, ArrayList<CourseListEntity.EntityBean.CategoryListBean.ChildBean> mCategory_list, String mSubjectId, int mFirstPosition) {
        this.mContext = mContext;
        this.mCategory_list = mCategory_list;
        this.mSubjectId = mSubjectId;
        this.mFirstPosition = mFirstPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_child_second_courselist, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CourseListEntity.EntityBean.CategoryListBean.ChildBean childBean = mCategory_list.get(position);
        ArrayList<CourseListEntity.EntityBean.CategoryListBean.ChildBean.ChildTwoBean> child = childBean.getChild();
        int size = mCategory_list.size();
        // A row whose lesson list is null or empty shows the hint text and login_ldd. Any other
        // row starts with the collapsed icon login_zjlx4, which the click handler swaps.
        if (child==null||child.size()<=0) {
            viewHolder.mTvChildHint.setVisibility(View.VISIBLE);
            viewHolder.mChildDoExerciseImageviewOne.setImageDrawable(mContext.getResources().getDrawable(R.drawable.login_ldd));
        } else {
            viewHolder.mTvChildHint.setVisibility(View.GONE);
            viewHolder.mChildDoExerciseImageviewOne.setImageDrawable(mContext.getResources().getDrawable(R.drawable.login_zjlx4));
        }

        // The listener captures this bind's position and lesson list. It is replaced on every
        // bind, so after recycling it acts on the row now shown. Taps on a row with no lessons do
        // nothing.
        viewHolder.itemView.setOnClickListener(v -> {
            if (child!=null&&child.size()>0) {
                if (childBean.isExpand()) {
                    // childBean is this same list element, so the checks below see the new flag
                    // through it.
                    mCategory_list.get(position).setExpand(false);
                    viewHolder.mChildDoExerciseImageviewOne.setImageDrawable(mContext.getResources().getDrawable(R.drawable.login_zjlx4));
                    // Collapsing hides the divider only for the last row; other rows keep theirs.
                    if (viewHolder.mChild_do_exercise_view_two.getVisibility() == View.VISIBLE) {
                        if (position == mCategory_list.size() - 1) {
                            viewHolder.mChild_do_exercise_view_two.setVisibility(View.GONE);
                        }
                    }
                    viewHolder.mRlvChildThree.setVisibility(View.GONE);
                } else {
                    if (viewHolder.mChild_do_exercise_view_two.getVisibility() == View.GONE) {

                        if (position == mCategory_list.size() - 1) {
                            if (mFirstPosition == 1) {
                                viewHolder.mChild_do_exercise_view_two.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    mCategory_list.get(position).setExpand(true);
                    viewHolder.mChildDoExerciseImageviewOne.setImageDrawable(mContext.getResources().getDrawable(R.drawable.login_zjlx5));
                    if (childBean.isExpand()) {
                        viewHolder.mChild_do_exercise_view_two.setVisibility(View.VISIBLE);
                        viewHolder.mRlvChildThree.setVisibility(View.VISIBLE);
                        // A fresh layout manager and adapter are built on every expansion,
                        // including the one replayed from binding, so the lesson list always
                        // matches the current child list.
                        LinearLayoutManager managerThird = new LinearLayoutManager(mContext);
                        viewHolder.mRlvChildThree.setLayoutManager(managerThird);
                        if (position == mCategory_list.size() - 1) {
                            mPosition = 1;
                        } else {
                            mPosition = -1;
                        }
                        CourseThrildAdapter courseThrildAdapter = new CourseThrildAdapter(mContext, child, mFirstPosition, mPosition);
                        viewHolder.mRlvChildThree.setAdapter(courseThrildAdapter);

                        // The lesson adapter reports the lesson name, its video id and its index
                        // in child; that index selects the same lesson again to read its watch
                        // duration.
                        courseThrildAdapter.setOnClickListener((videoName, cCId, child1) -> {
                            Intent intent = new Intent(mContext, SpeedPlayActivity.class);
                            intent.putExtra("title",videoName);
                            intent.putExtra("VideoId",cCId);
                            // LiveId is the section's id, not the lesson's.
                            intent.putExtra("LiveId",mCategory_list.get(position).getId());
                            intent.putExtra("position",child1);
                            intent.putExtra("Watch_duration",mCategory_list.get(position).getChild().get(child1).getWatch_duration());
                            intent.putExtra("SubjectId",mSubjectId);
                            mContext.startActivity(intent);
                        });
                    } else {
                        viewHolder.mRlvChildThree.setVisibility(View.GONE);
                    }
                }
            }

        });

        viewHolder.mChildTeacherTitle.setText(mCategory_list.get(position).getName());
        // The progress label is the prefix followed by the percentage, so a watch_percentage of 40
        // gives 进度40%.
        viewHolder.mTvChildProgress.setText("进度"+mCategory_list.get(position).getWatch_percentage()+"%");
        // A collapsed last row shows no bottom divider after binding. Expanding it turns the divider
        // back on.
        if(position==mCategory_list.size()-1){
            viewHolder.mChild_do_exercise_view_two.setVisibility(View.GONE);
        } else {
            viewHolder.mChild_do_exercise_view_two.setVisibility(View.VISIBLE);
        }
        // To restore an open row after rebinding, the flag is cleared first so the replayed tap
        // takes the expand branch. Left true, the tap would collapse the row instead.
        if (child!=null&&child.size()>0&&childBean.isExpand()) {
            childBean.setExpand(false);
            viewHolder.itemView.callOnClick();
        } else {
            // Without this, a recycled holder that was open would keep showing its nested list.
            viewHolder.mRlvChildThree.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mCategory_list.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only sets their state.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView mChildDoExerciseImageviewOne;
        private TextView mChildTeacherTitle;
        private TextView mTvChildProgress;
        private RecyclerView mRlvChildThree;
        private final View mChild_do_exercise_view_two;
        private final TextView mTvChildHint;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mChildDoExerciseImageviewOne = (ImageView) itemView.findViewById(R.id.child_do_exercise_imageview_one);
            mChildTeacherTitle = (TextView) itemView.findViewById(R.id.child_teacher_title);
            mTvChildProgress = (TextView) itemView.findViewById(R.id.tv_child_progress);
            mTvChildHint = (TextView) itemView.findViewById(R.id.tv_child_hint);
            mChild_do_exercise_view_two = itemView.findViewById(R.id.child_do_exercise_view_two);
            mRlvChildThree = (RecyclerView) itemView.findViewById(R.id.rlv_child_three);
        }
    }
}
