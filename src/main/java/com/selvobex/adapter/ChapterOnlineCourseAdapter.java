package com.selvobex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvobex.entity.ChapterClassBean;
import com.selvobex.hometiku.teacherclass.onclick.OnClickListener;
import com.selvobex.yishi.R;

import java.util.List;

/**
 * Chapter live courses (章节网课): each group is a course with its name, duration and study
 * progress, and its rows are the course's lessons. A tap on a group is passed to the listener
 * together with whether the group is open, and the caller opens or closes it. The caller's list
 * is kept, not copied, so notifyDataSetChanged shows what it adds.
 */
public class ChapterOnlineCourseAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<ChapterClassBean.EntityBean.ListBean> mGroups;
    private OnClickListener mOnClickListener;

    public ChapterOnlineCourseAdapter(Context mContext, List<ChapterClassBean.EntityBean.ListBean> mGroups) {
        this.mContext = mContext;
        this.mGroups = mGroups;
    }

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ChapterClassBean.EntityBean.ListBean.ChildBean> child = mGroups.get(groupPosition).getChild();
        return child == null ? 0 : child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chapteronlinecourseadapter, parent, false);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        TextView tv_Wrong = (TextView) view.findViewById(R.id.tv_Wrong);
        ChapterClassBean.EntityBean.ListBean bean = mGroups.get(groupPosition);
        tv_name.setText(bean.getName());
        tv_answer.setText("时长：" + bean.getTotal_time());
        tv_Wrong.setText("学习进度：" + bean.getSchedule_duration_rate() + "%");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.OnClick(groupPosition, isExpanded);
                }
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_speed_child, parent, false);
        TextView tvChildTitle = (TextView) view.findViewById(R.id.tv_child_title);
        TextView tvChildTimer = (TextView) view.findViewById(R.id.tv_child_timer);
        TextView tvChildAlreadyStudy = (TextView) view.findViewById(R.id.tv_child_already_study);
        ImageView imgChildTwo = (ImageView) view.findViewById(R.id.img_child_two);
        View childViewThree = view.findViewById(R.id.view_child_three);
        ChapterClassBean.EntityBean.ListBean.ChildBean child = mGroups.get(groupPosition).getChild().get(childPosition);
        tvChildTitle.setText(child.getShortname());
        tvChildTimer.setText("时长：" + child.getTimes());
        tvChildAlreadyStudy.setText("学习进度：" + child.getWatch_percentage() + "%");
        imgChildTwo.setImageResource(R.drawable.icon_play);
        // The last lesson of a course has no separator under it.
        childViewThree.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Lessons are selectable, so the list delivers their taps to the child click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
