/*
 * Supplies group and child rows for an expandable list of chapters and their lessons, filled from
 * the SpeedPlayEntity beans in mGroups. Each row view is inflated fresh on every call, and the
 * passed-in recycled view is ignored. Group rows hide dividers by position and expanded state.
 * Child rows show the short name, duration, progress and a play-state icon. getGroup and getChild
 * return null and every id is 0, so rows can only be addressed by index into mGroups.
 */
package com.selvobex.hometiku.teacherclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvobex.hometiku.teacherclass.entity.SpeedPlayEntity;
import com.selvobex.hometiku.truetopiccheckpoint.clicklistener.OnClickListener;
import com.selvobex.yishi.R;

import java.util.ArrayList;

public class SpeedPlayExpandAdapter extends BaseExpandableListAdapter {
    private final ArrayList<SpeedPlayEntity.EntityBean.ChildBean> mChilds;
    private final ArrayList<SpeedPlayEntity.EntityBean> mGroups;
    private final Context mContex;

    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * getChildView reads the lesson rows from each group's own child list, not from mChilds.
     */
    public SpeedPlayExpandAdapter(Context mContex, ArrayList<SpeedPlayEntity.EntityBean.ChildBean> mChilds, ArrayList<SpeedPlayEntity.EntityBean> mGroups) {
        this.mChilds = mChilds;
        this.mGroups = mGroups;
        this.mContex = mContex;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The count comes from the group's own child list, which getChildView also reads.
        return mGroups.get(i).getChild().size();
    }

    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {

        View viewGroup1 = LayoutInflater.from(mContex).inflate(R.layout.item_group_teacher_courselist, viewGroup, false);
        View groupView = viewGroup1.findViewById(R.id.grou_do_exercise_view_one);
        ImageView groupImageviewOne = (ImageView) viewGroup1.findViewById(R.id.imageView_group_chooseAnswerSection);
        View teacherTwo = viewGroup1.findViewById(R.id.grou_do_exercise_view_two);
        TextView groupTitle = (TextView) viewGroup1.findViewById(R.id.textView_group_chapterHeadings);
        TextView groupCourselistProgress = (TextView) viewGroup1.findViewById(R.id.textview_group_courselist_progress);
        groupTitle.setText(mGroups.get(i).getName());
        groupCourselistProgress.setText("进度"+mGroups.get(i).getWatch_percentage()+"%");
        // Because each call inflates a fresh layout, both dividers start visible, and these checks
        // only ever hide them.
        if (i == 0) {
            groupView.setVisibility(View.GONE);
        }

        // The last group hides its bottom view unless it is also the first, so a lone group 0
        // keeps it while expanded.
        if (i != 0 && i == mGroups.size() - 1) {
            teacherTwo.setVisibility(View.GONE);
        }
        //如果是收起群组
        if (!b) {
            groupImageviewOne.setImageDrawable(ContextCompat.getDrawable(mContex, R.drawable.login_zjlx4));
            teacherTwo.setVisibility(View.GONE);
        } else {
            groupImageviewOne.setImageDrawable(ContextCompat.getDrawable(mContex, R.drawable.login_zjlx5));
        }

        return viewGroup1;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {

        View childView = LayoutInflater.from(mContex).inflate(R.layout.layout_speed_child, viewGroup, false);
        View childViewOne = childView.findViewById(R.id.view_child_one);
        View childViewTwo = childView.findViewById(R.id.view_child_two);
        View childViewThree = childView.findViewById(R.id.view_child_three);
        TextView tvChildTitle = (TextView) childView.findViewById(R.id.tv_child_title);
        TextView tvChildTimer = (TextView) childView.findViewById(R.id.tv_child_timer);
        TextView tvChildAlreadyStudy = (TextView) childView.findViewById(R.id.tv_child_already_study);
        LinearLayout llClickUnlock = (LinearLayout) childView.findViewById(R.id.ll_click_unlock);
        ImageView imgChildTwo = (ImageView) childView.findViewById(R.id.img_child_two);
        tvChildTitle.setText(mGroups.get(i).getChild().get(i1).getShortname());
        // getTimes() is shown as given, with no formatting. The progress line appends the
        // percentage and a % sign.
        tvChildTimer.setText("时长："+mGroups.get(i).getChild().get(i1).getTimes());
        tvChildAlreadyStudy.setText("学习进度："+mGroups.get(i).getChild().get(i1).getWatch_percentage()+"%");

        // Only a group's final lesson hides view_child_three; with 5 lessons that is i1 4.
        if (i1 == mGroups.get(i).getChild().size() - 1) {
            childViewThree.setVisibility(View.GONE);
        }

        // The lesson's flag picks the icon, which is set as the view background rather than as its
        // image.
        if (mGroups.get(i).getChild().get(i1).isBoolean()) {
            imgChildTwo.setBackground(mContex.getResources().getDrawable(R.drawable.icon_play));
        } else {
            imgChildTwo.setBackground(mContex.getResources().getDrawable(R.drawable.login_bfan));
        }

        return childView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}
