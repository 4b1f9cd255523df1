/*
 * Feeds an ExpandableListView with report sections as groups and their child items as child rows.
 * A group row shows the section name, a plus or minus icon and an extra view that is visible only
 * while the group is expanded. A child row shows the child's name, its correct and error counts,
 * its correct rate, and a divider that is hidden on the last child. Both row types reuse
 * convertView and keep their holder in the view's tag, so views are looked up only when a row is
 * first inflated. Counts and items are always read live from the section list and each section's
 * child list.
 */
package com.selvobex.hometiku.mockexam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvobex.hometiku.mockexam.MockReportActivity;
import com.selvobex.hometiku.mockexam.entity.MockEndReportEntity;
import com.selvobex.yishi.R;

import java.util.List;

// ExpandableListview 的adapter
public class MockReportAdapter_Three extends BaseExpandableListAdapter {

    private final List<MockEndReportEntity.EntityBean.SectionAnswerInfoBean> mSection_answer_info;
    private final MockReportActivity mMockReportActivity;
    public MockReportAdapter_Three(MockReportActivity mockReportActivity, List<MockEndReportEntity.EntityBean.SectionAnswerInfoBean> section_answer_info){
        mMockReportActivity=mockReportActivity;
        mSection_answer_info=section_answer_info;
    }

    @Override
    public int getGroupCount() {
        return mSection_answer_info.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the size of that section's own child list, so each group can have a different
        // number of children.
        return mSection_answer_info.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSection_answer_info.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSection_answer_info.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list does not rely on
        // them to track rows across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FirstViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no view to reuse. Its holder is stored as
            // the tag so that later reuse can fetch it without new lookups.
            convertView = LayoutInflater.from(mMockReportActivity).inflate(R.layout.item_first_label, null);
            holder = new FirstViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FirstViewHolder) convertView.getTag();
        }
        holder.tvName.setText(mSection_answer_info.get(groupPosition).getName());

        // The icon and the extra view both follow the expanded flag passed in for this call. Each
        // rebind sets them again, so reused group rows show the current state.
        if (isExpanded) {
            holder.mGroupimage.setImageDrawable(mMockReportActivity.getResources().getDrawable(R.mipmap.icon_group_minus));
            holder.views.setVisibility(View.VISIBLE);
        } else{
            holder.mGroupimage.setImageDrawable(mMockReportActivity.getResources().getDrawable(R.mipmap.icon_group_ad));
            holder.views.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SecondViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mMockReportActivity).inflate(R.layout.item_second_label, null);
            holder = new SecondViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SecondViewHolder) convertView.getTag();
        }
        holder.tvChildName.setText(mSection_answer_info.get(groupPosition).getChild().get(childPosition).getName());
        // For a child with 8 correct, 2 wrong and a rate of 80, the three fields read "做对8题",
        // "做错2题" and "正确率80%". tv_Noanswer carries the rate text.
        holder.tv_answer.setText("做对"+mSection_answer_info.get(groupPosition).getChild().get(childPosition).getCorrect_number()+"题");
        holder.tv_Wrong.setText("做错"+mSection_answer_info.get(groupPosition).getChild().get(childPosition).getError_number()+"题");
        holder.tv_Noanswer.setText("正确率"+mSection_answer_info.get(groupPosition).getChild().get(childPosition).getCorrect_rate()+"%");

        // Same last-item rule as the group list, applied per group against that group's child
        // count. The else branch restores the divider on reused rows.
        if (childPosition == mSection_answer_info.get(groupPosition).getChild().size() - 1) {
            holder.openview.setVisibility(View.GONE);
        } else {
            holder.openview.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is reported as not selectable, so child clicks are not delivered as
        // selections.
        return false;
    }

    static class FirstViewHolder {
        TextView tvName;
        ImageView mGroupimage;
        private final View views;
        FirstViewHolder(View itemView) {
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.mGroupimage=itemView.findViewById(R.id.mGroupimage);
            views = itemView.findViewById(R.id.views);
        }
    }
    static class SecondViewHolder {
        TextView tvChildName,tv_answer,tv_Wrong,tv_Noanswer;
        private final View openview;
        SecondViewHolder(View itemView) {
            this.tvChildName = (TextView) itemView.findViewById(R.id.tv_child_name);
            this.tv_answer=itemView.findViewById(R.id.tv_answer);
            this.tv_Wrong=itemView.findViewById(R.id.tv_Wrong);
            this.tv_Noanswer=itemView.findViewById((R.id.tv_Noanswer));
            openview = itemView.findViewById(R.id.openview);
        }
    }
}
