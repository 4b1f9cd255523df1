/*
 * Fills a two-level expandable list from the report's section data: each group row shows a section
 * name and an expand or collapse icon, and each child row shows a subsection's correct count,
 * wrong count and correct rate. Group and child data are read directly from the list passed in,
 * and rows are recycled through view-holder tags.
 */
package com.selvobex.hometiku.project_qustions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvobex.hometiku.project_qustions.bean.GetBrushQuestionPlanTotalAnswerReportBean;
import com.selvobex.yishi.R;

import java.util.List;

public class ExpandListViewAdapter extends BaseExpandableListAdapter {

    /**
     * The list is held by reference, so later changes to it appear only after the adapter is
     * notified.
     */
    private List<GetBrushQuestionPlanTotalAnswerReportBean.EntityTotal.All_section_data> group;
    private Context mContext;

    public ExpandListViewAdapter(List<GetBrushQuestionPlanTotalAnswerReportBean.EntityTotal.All_section_data> group, Context mContext) {
        this.group = group;
        this.mContext = mContext;
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Assumes every group's child list is non-null, because its size is read directly.
        return group.get(i).getChild().size();
    }

    @Override
    public Object getGroup(int i) {
        return group.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return group.get(i).getChild().get(i1);
    }

    /**
     * Ids are just positions: a group's id is its index, and a child's id is its index within its
     * group.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FirstViewHolder holder;
        // A view is inflated and its holder stored in the tag only when none is recycled;
        // otherwise the cached holder is reused to avoid findViewById lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_first_label, null);
            holder = new FirstViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FirstViewHolder) convertView.getTag();
        }
        holder.tvName.setText(group.get(groupPosition).getName());
        // Both branches set the icon and the visibility of views, because a recycled row would
        // otherwise keep the state of the group it showed before.
        if (isExpanded) {
            holder.mGroupimage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_group_minus));
            holder.views.setVisibility(View.VISIBLE);
        } else {
            holder.mGroupimage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_group_ad));
            holder.views.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SecondViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_second_label, null);
            holder = new SecondViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SecondViewHolder) convertView.getTag();
        }
        holder.tvChildName.setText(group.get(groupPosition).getChild().get(childPosition).getName());
        // For a child with 8 correct, 2 wrong and a rate of 80, the labels read "做对8题", "做错2题" and
        // "正确率80%".
        holder.tv_answer.setText("做对" + group.get(groupPosition).getChild().get(childPosition).getCorrect_number() + "题");
        holder.tv_Wrong.setText("做错" + group.get(groupPosition).getChild().get(childPosition).getError_number() + "题");
        holder.tv_Noanswer.setText("正确率" + group.get(groupPosition).getChild().get(childPosition).getCorrect_rate() + "%");

        // In a group of three children, openview is shown on children 0 and 1 and hidden on child
        // 2.
        if (isLastChild) {
            holder.openview.setVisibility(View.GONE);
        } else {
            holder.openview.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Returning true lets the expandable list deliver child click events.
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Caches the group row's name, icon and the views element toggled with expansion.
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

    static class SecondViewHolder {
        TextView tvChildName;
        TextView tv_answer;
        TextView tv_Wrong;
        TextView tv_Noanswer;
        View openview;

        SecondViewHolder(View view) {
            tvChildName = (TextView) view.findViewById(R.id.tv_child_name);
            tv_answer = (TextView) view.findViewById(R.id.tv_answer);
            tv_Wrong = (TextView) view.findViewById(R.id.tv_Wrong);
            tv_Noanswer = (TextView) view.findViewById(R.id.tv_Noanswer);
            openview = (View) view.findViewById(R.id.openview);
        }
    }

}
