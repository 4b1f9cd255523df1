/*
 * Binds one child row of an expandable list. The constructor looks up the row's views once, and
 * setKnowledgeQuestionData later fills the title and progress text from a course child bean. A
 * listener can be stored through setChildOnClickListener for outside code to use.
 */
package com.selvobex.hometiku.teacherclass.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.entity.GetQuestionBankHomeBean;
import com.selvobex.hometiku.teacherclass.entity.CourseListEntity;
import com.selvobex.yishi.R;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class TeacherCourseChildViewHolder extends ChildViewHolder {

    private final TextView mChildTeacherTitle;
    private final TextView mTvChildProgress;
    private final RecyclerView mRlvChild;
    private ConstraintLayout child_do_exercise_item;
    private ChildOnClickListener childOnClickListener;

    public void setChildOnClickListener(ChildOnClickListener childOnClickListener) {
        this.childOnClickListener = childOnClickListener;
    }

    public TeacherCourseChildViewHolder(View itemView) {
        super(itemView);
        mRlvChild = itemView.findViewById(R.id.rlv_child_three);
        mChildTeacherTitle = itemView.findViewById(R.id.child_teacher_title);
        child_do_exercise_item= itemView.findViewById(R.id.child_do_exercise_item);
        mTvChildProgress = itemView.findViewById(R.id.tv_child_progress);

    }

    /**
     * The progress text is built as 进度 + level + %, so a level of 40 shows 进度40%. The level is
     * printed as given, with no clamping to 0–100.
     */
    public void setKnowledgeQuestionData(CourseListEntity.EntityBean.CategoryListBean.ChildBean childBean) {
        String name = childBean.getName();
        int level = childBean.getLevel();
        mChildTeacherTitle.setText(name);
        mTvChildProgress.setText("进度" + level + "%");
    }

    /**
     * Its parameter is a question-bank child bean, which is a different type from the course bean
     * this holder binds.
     */
    public interface ChildOnClickListener {
        void childOnClickListener(GetQuestionBankHomeBean.EntityBean.SectionListBean.ChildListBean entityBean);
    }
}
