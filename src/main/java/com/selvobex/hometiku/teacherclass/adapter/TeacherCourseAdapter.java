/*
 * Renders the top level of a course outline: each row is a chapter with a title, a progress label,
 * a state icon and a nested list of sections. Tapping a chapter that has sections toggles the
 * expand flag on its bean; opening it builds a CourseSecondAdapter over those sections, and
 * closing it also clears every section's flag. Binding reads the same flag, so open chapters are
 * rebuilt after recycling. mFirstPosition is shared by all rows and passed down to mark whether
 * the last chapter has been opened.
 */
package com.selvobex.hometiku.teacherclass.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.hometiku.teacherclass.entity.CourseListEntity;
import com.selvobex.yishi.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherCourseAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final List<CourseListEntity.EntityBean.CategoryListBean> mCategory_list;
    private String mSubjectId;
    /**
     * Starts at -1 and becomes 1 once the last chapter is opened by a tap. Nothing in this class
     * sets it back, so section adapters built later, by taps or by binding, receive 1 as well.
     */
    private int mFirstPosition =-1;

    public TeacherCourseAdapter( Context mContext, List<CourseListEntity.EntityBean.CategoryListBean> mCategory_list, String mSubjectId) {
        this.mContext = mContext;
        this.mCategory_list = mCategory_list;
        this.mSubjectId = mSubjectId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_first, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CourseListEntity.EntityBean.CategoryListBean entityBean = mCategory_list.get(position);
        ArrayList<CourseListEntity.EntityBean.CategoryListBean.ChildBean> entityBeanChild = entityBean.getChild();
        // A chapter counts as open only when its flag is set and it has sections to show; a flag
        // left set on an empty chapter is ignored.
        boolean expanded = entityBean.isExpand() && entityBeanChild != null && entityBeanChild.size()>0;
        viewHolder.mFirstViewTwo.setVisibility(expanded ? View.VISIBLE : View.GONE);
        viewHolder.mRlvTeacherSecond.setVisibility(expanded ? View.VISIBLE : View.GONE);
        if (expanded) {
            viewHolder.mRlvTeacherSecond.setLayoutManager(new LinearLayoutManager(mContext));
            // Rebuilt from the bean's flag, so an open chapter scrolled back into view shows its
            // sections again without a tap. The section adapter then reopens any section whose own
            // flag is set.
            viewHolder.mRlvTeacherSecond.setAdapter(new CourseSecondAdapter(mContext, entityBeanChild, mSubjectId, mFirstPosition));
        }
        // Chapters without sections always show icon_circle_nodata. Others show the expanded or
        // collapsed icon that matches the computed state.
        if (entityBeanChild != null&&entityBeanChild.size()>0) {
            viewHolder.mFirstImageViewChooseAnswerSection.setImageDrawable(mContext.getResources().getDrawable(expanded ? R.drawable.login_zjlx5 : R.drawable.login_zjlx4));
        } else {
            viewHolder.mFirstImageViewChooseAnswerSection.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_circle_nodata));
        }
        // Replaced on every bind, so it acts on the position and bean shown now. It re-reads the
        // child list at tap time instead of using the one read during binding.
        viewHolder.itemView.setOnClickListener(view -> {
            ArrayList<CourseListEntity.EntityBean.CategoryListBean.ChildBean> entityBeans = entityBean.getChild();
            if (entityBeans != null&&entityBeans.size()>0) {
                if (entityBean.isExpand()){
                    mCategory_list.get(position).setExpand(false);
                    viewHolder.mFirstImageViewChooseAnswerSection.setImageDrawable(mContext.getResources().getDrawable(R.drawable.login_zjlx4));
                    viewHolder.mFirstViewTwo.setVisibility(View.GONE);
                }else {
                    mCategory_list.get(position).setExpand(true);
                    viewHolder.mFirstImageViewChooseAnswerSection.setImageDrawable(mContext.getResources().getDrawable(R.drawable.login_zjlx5));
                    viewHolder.mFirstViewTwo.setVisibility(View.VISIBLE);
                }
                // entityBean is the element just updated, so this reads the new state.
                if (entityBean.isExpand()){
                    viewHolder.mRlvTeacherSecond.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    viewHolder.mRlvTeacherSecond.setLayoutManager(linearLayoutManager);
                    // Only the last chapter switches the shared flag. With 5 chapters, opening
                    // index 4 sets it to 1 before that chapter's section adapter is created.
                    if(position==mCategory_list.size()-1){
                        mFirstPosition =1;
                    }
                    CourseSecondAdapter courseSecondAdapter = new CourseSecondAdapter(mContext,entityBeans, mSubjectId, mFirstPosition);
                    viewHolder.mRlvTeacherSecond.setAdapter(courseSecondAdapter);
                }else {
                    viewHolder.mRlvTeacherSecond.setVisibility(View.GONE);
                    // Clearing the section flags matters because CourseSecondAdapter re-expands
                    // any flagged section while binding. Without this, the chapter would reopen
                    // with the same sections still open.
                    for (int i = 0; i < entityBeans.size(); i++) {
                        CourseListEntity.EntityBean.CategoryListBean.ChildBean childBean = entityBeans.get(i);
                        if (childBean.isExpand()){
                            childBean.setExpand(false);
                        }
                    }
                }
            }else {
                viewHolder.mFirstImageViewChooseAnswerSection.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_circle_nodata));
            }
        });

        // The progress label uses the same 进度 prefix as the section rows, so 75 gives 进度75%.
        viewHolder.mTextViewGroupChapterHeadings.setText(mCategory_list.get(position).getName());
        viewHolder.mTextviewGroupCourselistProgress.setText("进度"+mCategory_list.get(position).getWatch_percentage()+"%");
    }

    @Override
    public int getItemCount() {
        return mCategory_list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mFirstImageViewChooseAnswerSection;
        private TextView mTextViewGroupChapterHeadings;
        private TextView mTextviewGroupCourselistProgress;
        private RecyclerView mRlvTeacherSecond;
        private View mFirstViewTwo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mFirstImageViewChooseAnswerSection = (ImageView) itemView.findViewById(R.id.first_imageView_chooseAnswerSection);
            mFirstViewTwo = itemView.findViewById(R.id.first_view_two);
            mTextViewGroupChapterHeadings = (TextView) itemView.findViewById(R.id.textView_group_chapterHeadings);
            mTextviewGroupCourselistProgress = (TextView) itemView.findViewById(R.id.textview_group_courselist_progress);
            mRlvTeacherSecond = (RecyclerView) itemView.findViewById(R.id.rlv_teacher_second);
        }
    }


}
