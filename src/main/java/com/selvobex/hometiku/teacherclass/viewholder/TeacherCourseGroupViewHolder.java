/*
 * Draws one group header of an expandable list and reacts when it opens or closes. setChapterTitle
 * fills the title and level, and reads the shared group list to hide the connector line above the
 * first header and below the last. expand and collapse are called by the expandable-list library;
 * they rotate the arrow icon, swap its bitmap and recolor the title.
 */
package com.selvobex.hometiku.teacherclass.viewholder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvobex.application.Application;
import com.selvobex.entity.CourseBean;
import com.selvobex.utils.ImageUtils;
import com.selvobex.yishi.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class TeacherCourseGroupViewHolder extends GroupViewHolder {

    private ImageView imageView_chooseAnswerSection;
    private TextView textView_chapterHeadings;
    /**
     * Only its size is read, so it must be the full list of groups the adapter shows for the
     * last-item check to hold.
     */
    private final List<? extends ExpandableGroup> mGroups;
    private final TextView mTextViewGroupListProgress;
    private View grou_do_exercise_view_one;
    private View grou_do_exercise_view_two;

    public TeacherCourseGroupViewHolder(View itemView, List<? extends ExpandableGroup> groups) {
        super(itemView);
        imageView_chooseAnswerSection = (ImageView) itemView.findViewById(R.id.imageView_group_chooseAnswerSection);
        textView_chapterHeadings = (TextView) itemView.findViewById(R.id.textView_group_chapterHeadings);
        mTextViewGroupListProgress = itemView.findViewById(R.id.textview_group_courselist_progress);
        grou_do_exercise_view_one = itemView.findViewById(R.id.grou_do_exercise_view_one);
        grou_do_exercise_view_two = itemView.findViewById(R.id.grou_do_exercise_view_two);
        mGroups = groups;
    }

    public void setChapterTitle(CourseBean courseBean, int position) {
        textView_chapterHeadings.setText(courseBean.getTitle());
        // Concatenating with "" makes the argument a String, so setText treats it as text and not
        // as a resource id.
        mTextViewGroupListProgress.setText(courseBean.getLevel() + "");
        // Example with three groups: position 0 hides line one, position 2 hides line two, and
        // position 1 shows both. A lone group at position 0 hides both lines.
        if (position == 0) {
            //隐藏line1
            grou_do_exercise_view_one.setVisibility(View.GONE);
        } else {
            grou_do_exercise_view_one.setVisibility(View.VISIBLE);
        }
        if (position == mGroups.size() - 1) {
            //隐藏line2
            grou_do_exercise_view_two.setVisibility(View.GONE);
        } else {
            grou_do_exercise_view_two.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void expand() {
        animateExpand();
        // Both colors are read from the application context's resources, not from the item view's
        // context.
        textView_chapterHeadings.setTextColor(Application.getAppContext().getResources().getColor(R.color.color_387dfc));
    }

    @Override
    public void collapse() {
        animateCollapse();
        textView_chapterHeadings.setTextColor(Application.getAppContext().getResources().getColor(R.color.color_ff333333));
    }

    private void animateExpand() {
        AnimationSet as = new AnimationSet(true);
        // Rotates from 360 to 180 degrees over 500 ms around the icon's center, which is 0.5 of
        // its own width and height. animateCollapse runs the reverse, from 180 back to 360.
        RotateAnimation ra = new RotateAnimation(360,
                180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(500);

        // Fill-after keeps the icon at its final angle when the animation ends; without it the
        // view would snap back to its unrotated state.
        as.setFillAfter(true);
        as.addAnimation(ra);
        imageView_chooseAnswerSection.startAnimation(as);
        // The bitmap is replaced just after the animation starts, so the rotating icon is already
        // the new one.
        imageView_chooseAnswerSection.setImageBitmap(ImageUtils.readBitMap(Application.getAppContext(), R.mipmap.icon_group_minus));
    }

    private void animateCollapse() {
        AnimationSet as = new AnimationSet(true);
        RotateAnimation ra = new RotateAnimation(180,
                360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(500);

        as.setFillAfter(true);
        as.addAnimation(ra);
        imageView_chooseAnswerSection.startAnimation(as);
        imageView_chooseAnswerSection.setImageBitmap(ImageUtils.readBitMap(Application.getAppContext(), R.mipmap.icon_group_plus));
    }
}
