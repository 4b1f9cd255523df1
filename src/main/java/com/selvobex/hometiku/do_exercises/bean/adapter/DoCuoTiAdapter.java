/*
 * Feeds an ExpandableListView with the wrong-answer data. Each group is one entry of the list
 * passed in, and its children come from that entry's getChild() list. Rows are inflated once and
 * then recycled, with a holder kept in the view's tag, so findViewById runs only on inflation.
 * Group rows show a name and a count pair and swap two arrow images by expand state. Child rows
 * show a section name, a number and a divider that is hidden on the last child.
 */
package com.selvobex.hometiku.do_exercises.bean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvobex.hometiku.do_exercises.bean.GetDoQuestionCenterBean;
import com.selvobex.yishi.R;

import java.util.List;

public class DoCuoTiAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Stored by reference, so when the fragment clears and refills its list, this adapter reads
     * those contents the next time it draws.
     */
    private List<GetDoQuestionCenterBean.EntityBean.Error_data.GetList> group;

    public DoCuoTiAdapter(List<GetDoQuestionCenterBean.EntityBean.Error_data.GetList> grou, Context mContext) {
        this.group = grou;
        this.mContext = mContext;
    }


    @Override
    //获取一级标签内容总数
    public int getGroupCount() {
        return group.size();
    }

    @Override
    //获取一级标签下二级标签的总数
    public int getChildrenCount(int groupPosition) {

        // Expects getChild() to be non-null for every group; a group with an empty child list
        // expands to show nothing.
        return group.get(groupPosition).getChild().size();
    }

    @Override
    //获取一级标签内容
    public Object getGroup(int groupPosition) {

        return group.get(groupPosition);
    }

    @Override
    //获取一级标签下二级标签的内容
    public Object getChild(int groupPosition, int childPosition) {

        return group.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // The child id is only the index inside its group, so children at the same index in
        // different groups share an id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    //绘制一级标签
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        FirstViewHolder holder;
        // A null view means there is nothing to recycle, so group_layout is inflated and a new
        // holder is attached; otherwise the holder saved in the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.group_layout, null);
            holder = new FirstViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (FirstViewHolder) view.getTag();
        }
        // Concatenating with an empty string makes the value a String, so a null name shows as
        // "null" instead of throwing.
        holder.tv_group.setText("" + group.get(groupPosition).getName());
        // Shows number over questions_number; for example, 3 and 10 give "3/10".
        holder.tv_number.setText(group.get(groupPosition).getNumber() + "/" + group.get(groupPosition).getQuestions_number());
        // Every visibility is set in both branches because a recycled row may still carry the
        // other state. Expanded shows iv_groups and the views strip, while collapsed shows only
        // iv_group.
        if (isExpanded) {//根据组的状态来设置箭头图标的朝向
            holder.iv_groups.setVisibility(View.VISIBLE);
            holder.iv_group.setVisibility(View.GONE);
            holder.views.setVisibility(View.VISIBLE);
        } else {
            holder.iv_group.setVisibility(View.VISIBLE);
            holder.iv_groups.setVisibility(View.GONE);
            holder.views.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    //绘制二级标签
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        SecondViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.child_layout, null);
            holder = new SecondViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SecondViewHolder) view.getTag();
        }
        holder.tv.setText(group.get(groupPosition).getChild().get(childPosition).getSection_name());
        holder.tv_num.setText(group.get(groupPosition).getChild().get(childPosition).getNumber());
        // Hides the divider for the final index: with 4 children, index 3 gets GONE. The
        // isLastChild check below runs afterward and sets the final value.
        if (group.get(groupPosition).getChild().size() - 1 == childPosition) {
            holder.child_view.setVisibility(View.GONE);
        } else {
            holder.child_view.setVisibility(View.VISIBLE);
        }

        if (isLastChild) {
            holder.child_view.setVisibility(View.GONE);
        } else {
            holder.child_view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's subviews; iv_group belongs to the collapsed state and iv_groups to
     * the expanded one.
     */
    static class FirstViewHolder {
        TextView tv_group;
        TextView tv_number;
        ImageView iv_group;
        ImageView iv_groups;
        View views;

        FirstViewHolder(View view) {
            tv_group = (TextView) view.findViewById(R.id.tv_group);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            iv_group = (ImageView) view.findViewById(R.id.iv_group);
            iv_groups = (ImageView) view.findViewById(R.id.iv_groups);
            views = (View) view.findViewById(R.id.views);
        }
    }

    /**
     * Caches the child row's name, number and divider views so that binding a recycled row skips
     * lookups.
     */
    static class SecondViewHolder {
        TextView tv;
        View child_view;
        TextView tv_num;

        SecondViewHolder(View view) {
            tv = (TextView) view.findViewById(R.id.tv_child);
            child_view = (View) view.findViewById(R.id.child_view);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
        }
    }
}
