/*
 * Shows a two-level list in an ExpandableListView: each element of the list given to the
 * constructor is a group header with an open or closed icon, and the elements of its getChild()
 * list are its rows. getGroupView and getChildView reuse convertView through a holder kept in the
 * view's tag, so the subviews of each inflated row are looked up only once. The list is read on
 * every call rather than copied, so any change to it shows only after the owner notifies the
 * adapter.
 */
package com.selvobex.hometiku.test_formula.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvobex.hometiku.test_formula.bean.GetTestPointKnackChildBean;
import com.selvobex.yishi.R;

import java.util.List;

/**
 * The knowledge points of exam site groups (an exam site's tabs 全部, 未记住 and 已记住, and 收藏).
 * Each group is one exam site with its name and an open/closed icon; its rows are the
 * knowledge points from getChild(), by name. The caller's list is kept, not copied.
 */
public class ExamSiteExpandListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Declared with a wildcard so that each subclass can pass a list of its own Exam_siteBean
     * subtype; this adapter only reads it.
     */
    private List<? extends GetTestPointKnackChildBean.EntityBean.Exam_siteBean> group;
    private Context mContext;

    public ExamSiteExpandListViewAdapter(List<? extends GetTestPointKnackChildBean.EntityBean.Exam_siteBean> group, Context mContext) {
        this.group = group;
        this.mContext = mContext;
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null counts as having no rows, so it shows as an empty group
        // instead of failing on size().
        return group.get(groupPosition).getChild() == null ? 0 : group.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Has no null check, unlike getChildrenCount, so it relies on being asked only for
        // positions below that count.
        return group.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so a child id is unique only inside its group: the first row of
        // every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FirstViewHolder holder;
        if (null == convertView) {
            // Inflated against parent for its layout params but not attached (false), since the
            // list attaches the returned row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_first_label, parent, false);
            holder = new FirstViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FirstViewHolder) convertView.getTag();
        }
        // The "" prefix makes a String of the name, so a null name shows as the text "null".
        holder.tvName.setText("" + group.get(groupPosition).getName());
        // A reused view may come from a group in the other state, so both branches set the icon
        // and the visibility of views every time.
        if (isExpanded) {
            holder.mGroupimage.setImageResource(R.mipmap.icon_group_minus);
            holder.views.setVisibility(View.VISIBLE);
        } else {
            holder.mGroupimage.setImageResource(R.mipmap.icon_group_plus);
            holder.views.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SecondViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_knack_child, parent, false);
            holder = new SecondViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SecondViewHolder) convertView.getTag();
        }
        // Reads the child list directly; the "" prefix shows a null name as "null".
        holder.tvChildName.setText("" + group.get(groupPosition).getChild().get(childPosition).getName());
        // The last row of a group has no divider under it.
        holder.openview.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the header's name, icon and the views shown only while the group is open.
     */
    static class FirstViewHolder {
        TextView tvName;
        ImageView mGroupimage;
        View views;

        FirstViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            mGroupimage = (ImageView) view.findViewById(R.id.mGroupimage);
            views = view.findViewById(R.id.views);
        }
    }

    /**
     * Holds the row's name and the divider view that getChildView hides on a group's last row.
     */
    static class SecondViewHolder {
        TextView tvChildName;
        View openview;

        SecondViewHolder(View view) {
            tvChildName = (TextView) view.findViewById(R.id.tv_child_name);
            openview = view.findViewById(R.id.openview);
        }
    }
}
