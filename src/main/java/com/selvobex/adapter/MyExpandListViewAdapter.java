/*
 * An expandable-list adapter that shows chapter sections as groups and each section's child
 * entries as child rows. Each group row has up to three tabs (live course, test point,
 * checkpoint); a tab is shown only when its info bean has a non-empty id. Tapping a tab highlights
 * it, opens its data panel and sets the text of the shared action button. The button's text then
 * decides which of three activities to start, and each one receives the subject id. Collapsing a
 * group hides the panels and the button, and child rows show a section name, answer counts and a
 * lock icon picked from unlock_status.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvobex.entity.ChapterBean;
import com.selvobex.hometiku.teacherclass.ChapterClassActivity;
import com.selvobex.hometiku.test_formula.activity.TestFormulaActivity;
import com.selvobex.hometiku.truetopiccheckpoint.TopicRecordActivity;
import com.selvobex.yishi.R;

import java.util.List;

public class MyExpandListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group i is element i of this list, and its children come from that element's getChild()
     * list.
     */
    private List<ChapterBean.EntityBean.SectionInfoBean> section_info;
    /**
     * Sent as the "subjectId" extra to whichever activity the action button starts.
     */
    private final String mSubjectId;

    public MyExpandListViewAdapter(Context context, List<ChapterBean.EntityBean.SectionInfoBean> section_info,String subjectId) {
        this.context = context;
        this.section_info = section_info;
        mSubjectId = subjectId;
    }

    @Override
    public int getGroupCount() {
        return section_info.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A section whose child list holds 4 entries gets child rows 0 to 3.
        return section_info.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return section_info.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return section_info.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the child position alone, so children at the same position in different
        // groups share an id; hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


        MyExpandListViewAdapter.ViewHolder viewHolder;
        // A new row is inflated when there is no view to reuse or the view was last bound to
        // another group, so no tab state carries over. The holder stored in the tag
        // lets a reused row skip the findViewById lookups.
        if (convertView == null || ((MyExpandListViewAdapter.ViewHolder) convertView.getTag()).boundGroup != groupPosition) {
            viewHolder = new MyExpandListViewAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_group, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.lin_livecourse = (LinearLayout) convertView.findViewById(R.id.lin_livecourse);
            viewHolder.tv_livecourse = (TextView) convertView.findViewById(R.id.tv_livecourse);
            viewHolder.lin_Examinationsite = (LinearLayout) convertView.findViewById(R.id.lin_Examinationsite);
            viewHolder.tv_Examinationsite = (TextView) convertView.findViewById(R.id.tv_Examinationsite);
            viewHolder.lin_Checkpoint = (LinearLayout) convertView.findViewById(R.id.lin_Checkpoint);
            viewHolder.tv_Checkpoint = (TextView) convertView.findViewById(R.id.tv_Checkpoint);
            viewHolder.lin_livecourseData=convertView.findViewById(R.id.lin_livecourseData);
            viewHolder.lin_ExaminationsiteData=convertView.findViewById(R.id.lin_ExaminationsiteData);
            viewHolder.lin_CheckpointData=convertView.findViewById(R.id.lin_CheckpointData);
            viewHolder.tv_livecourseData=convertView.findViewById(R.id.tv_livecourseData);
            viewHolder.tv_ExaminationsiteData=convertView.findViewById(R.id.tv_ExaminationsiteData);
            viewHolder.tv_CheckpointData=convertView.findViewById(R.id.tv_CheckpointData);
            viewHolder.btn_text = (TextView) convertView.findViewById(R.id.btn_text);
            viewHolder.mgroupimage = (ImageView) convertView.findViewById(R.id.mGroupimage);
            viewHolder.openview = (View) convertView.findViewById(R.id.openview);
            viewHolder.view2 = (View) convertView.findViewById(R.id.view2);
            viewHolder.view3 = (View) convertView.findViewById(R.id.view3);
            viewHolder.lin_data=convertView.findViewById(R.id.lin_data);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyExpandListViewAdapter.ViewHolder) convertView.getTag();
        }
        // Recorded so that the reuse check above can tell, on the next call, which group this row
        // last showed.
        viewHolder.boundGroup = groupPosition;
        // These three beans are fetched once per bind and captured by the tab listeners below, so
        // each listener acts on the group it was bound for.
        final ChapterBean.EntityBean.SectionInfoBean.SectionLiveCourseInfoBean section_live_course_info = section_info.get(groupPosition).getSection_live_course_info();
        final ChapterBean.EntityBean.SectionInfoBean.TestPointKnackInfoBean test_point_knack_info = section_info.get(groupPosition).getTest_point_knack_info();
        final ChapterBean.EntityBean.SectionInfoBean.RealQuestionCheckpointInfoBean real_question_checkpoint_info = section_info.get(groupPosition).getReal_question_checkpoint_info();
        // TextUtils.isEmpty is true for both null and "", so either one hides the tab; the same
        // rule applies to the two tabs below.
        if (TextUtils.isEmpty(section_live_course_info.getId())){
            viewHolder.lin_livecourse.setVisibility(View.GONE);
        }else {
            viewHolder.lin_livecourse.setVisibility(View.VISIBLE);
            viewHolder.tv_livecourseData.setText(section_live_course_info.getMessage());
        }
        if (TextUtils.isEmpty(test_point_knack_info.getId())){
            viewHolder.lin_Examinationsite.setVisibility(View.GONE);
        }else {
            viewHolder.lin_Examinationsite.setVisibility(View.VISIBLE);
            viewHolder.tv_ExaminationsiteData.setText(test_point_knack_info.getMessage());
        }
        if (TextUtils.isEmpty(real_question_checkpoint_info.getId())){
            viewHolder.lin_Checkpoint.setVisibility(View.GONE);
        }else {
            viewHolder.lin_Checkpoint.setVisibility(View.VISIBLE);
            viewHolder.tv_CheckpointData.setText(real_question_checkpoint_info.getMessage());
        }
        viewHolder.tv_name.setText(section_info.get(groupPosition).getSectionname());
        // Html.fromHtml colours the done count #ee7800 and the "/total" part #999999; for example,
        // 5 done out of 20 shows as "5/20".
        viewHolder.tv_number.setText(Html.fromHtml("<font color=#ee7800>" + section_info.get(groupPosition).getDo_question_num() + "</font><font color=#999999>/" + section_info.get(groupPosition).getQuestion_number() + "</font>"));
        // The target activity is chosen by the button's current text, which only the three tab
        // listeners set. Any other text starts nothing, and every branch passes the same subject
        // id.
        viewHolder.btn_text.setOnClickListener((view) ->{
                String trim = viewHolder.btn_text.getText().toString();
                Intent intent = new Intent();
                if (trim.equals("听课")){
                    intent.putExtra("subjectId", mSubjectId);
                    intent.setClass(context, ChapterClassActivity.class);
                    context.startActivity(intent);
                } else if (trim.equals("查看")){
                    intent.setClass(context, TestFormulaActivity.class);
                    intent.putExtra("subjectId",  mSubjectId);
                    context.startActivity(intent);
                } else if (trim.equals("闯关")){
                    intent.putExtra("subjectId",  mSubjectId);
                    intent.setClass(context, TopicRecordActivity.class);
                    context.startActivity(intent);
                }

        });
        // Listeners are set again on every bind, so a reused row always acts on its current holder
        // and the current group's beans.
        viewHolder.lin_livecourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the last tab tapped: 1 for live course, 2 for test point, 3 for
                // checkpoint.
                mType = 1;
                // An empty id closes all three data panels and hides the button; otherwise only
                // this tab's panel opens and the button gets the label that the button's click
                // handler maps to ChapterClassActivity.
                if (TextUtils.isEmpty(section_live_course_info.getId())){
                    viewHolder.lin_livecourseData.setVisibility(View.GONE);
                    viewHolder.btn_text.setVisibility(View.GONE);
                    viewHolder.lin_CheckpointData.setVisibility(View.GONE);
                    viewHolder.lin_ExaminationsiteData.setVisibility(View.GONE);
                }else {
                    viewHolder.lin_livecourseData.setVisibility(View.VISIBLE);
                    viewHolder.lin_CheckpointData.setVisibility(View.GONE);
                    viewHolder.lin_ExaminationsiteData.setVisibility(View.GONE);
                    viewHolder.btn_text.setVisibility(View.VISIBLE);
                    viewHolder.btn_text.setText("听课");
                }
                // setCompoundDrawables draws with the drawable's own bounds, so each icon gets its
                // minimum size first. The tapped tab gets its l-suffixed icon, the other two get
                // their plain icons, and the padding is 22 pixels.
                Drawable drawable1 = context.getResources().getDrawable(R.drawable.login_zjwkl);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                viewHolder.tv_livecourse.setCompoundDrawablePadding(22);
                viewHolder.tv_livecourse.setCompoundDrawables(drawable1, null, null, null);
                Drawable drawable2 = context.getResources().getDrawable(R.drawable.login_dp);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                viewHolder.tv_Examinationsite.setCompoundDrawablePadding(22);
                viewHolder.tv_Examinationsite.setCompoundDrawables(drawable2, null, null, null);
                Drawable drawable3 = context.getResources().getDrawable(R.drawable.login_ztcg);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                viewHolder.tv_Checkpoint.setCompoundDrawablePadding(22);
                viewHolder.tv_Checkpoint.setCompoundDrawables(drawable3, null, null, null);

                // The tapped tab's text is coloured #ee7800 and the other two tabs' text #999999.
                viewHolder.tv_livecourse.setTextColor(Color.parseColor("#ee7800"));
                viewHolder.tv_Examinationsite.setTextColor(Color.parseColor("#999999"));
                viewHolder.tv_Checkpoint.setTextColor(Color.parseColor("#999999"));
                // The live-course message is refreshed only when the bean's name is non-empty. The
                // other two tabs test already_checkpoint_number instead.
                if (!TextUtils.isEmpty(section_info.get(groupPosition).getSection_live_course_info().getName())){
                    viewHolder.tv_livecourseData.setText(section_info.get(groupPosition).getSection_live_course_info().getMessage());
                }
            }
        });
        // Mirrors the live-course listener for the test-point tab: its panel opens and the button
        // gets the label that maps to TestFormulaActivity.
        viewHolder.lin_Examinationsite.setOnClickListener((view) ->{
                if (TextUtils.isEmpty(test_point_knack_info.getId())){
                    viewHolder.lin_ExaminationsiteData.setVisibility(View.GONE);
                    viewHolder.btn_text.setVisibility(View.GONE);
                    viewHolder.lin_CheckpointData.setVisibility(View.GONE);
                    viewHolder.lin_livecourseData.setVisibility(View.GONE);
                }else {
                    viewHolder.lin_CheckpointData.setVisibility(View.GONE);
                    viewHolder.lin_ExaminationsiteData.setVisibility(View.VISIBLE);
                    viewHolder.lin_livecourseData.setVisibility(View.GONE);
                    viewHolder.btn_text.setVisibility(View.VISIBLE);
                    viewHolder.btn_text.setText("查看");
                }
                // Set after the visibility changes; the other two listeners set it first, but
                // nothing between depends on it.
                mType = 2;
                // Only this tab gets the l-suffixed icon (login_dpl); live course and checkpoint
                // go back to their plain icons.
                Drawable drawable1 = context.getResources().getDrawable(R.drawable.login_dpl);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                viewHolder.tv_Examinationsite.setCompoundDrawablePadding(22);
                viewHolder.tv_Examinationsite.setCompoundDrawables(drawable1, null, null, null);
                Drawable drawable2 = context.getResources().getDrawable(R.drawable.login_zjwk);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                viewHolder.tv_livecourse.setCompoundDrawablePadding(22);
                viewHolder.tv_livecourse.setCompoundDrawables(drawable2, null, null, null);
                Drawable drawable3 = context.getResources().getDrawable(R.drawable.login_ztcg);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                viewHolder.tv_Checkpoint.setCompoundDrawablePadding(22);
                viewHolder.tv_Checkpoint.setCompoundDrawables(drawable3, null, null, null);

                viewHolder.tv_Examinationsite.setTextColor(Color.parseColor("#ee7800"));
                viewHolder.tv_livecourse.setTextColor(Color.parseColor("#999999"));
                viewHolder.tv_Checkpoint.setTextColor(Color.parseColor("#999999"));
                // The message is refreshed only when the already-passed count text is non-empty.
                if (!TextUtils.isEmpty(section_info.get(groupPosition).getTest_point_knack_info().getAlready_checkpoint_number())){
                    viewHolder.tv_ExaminationsiteData.setText(section_info.get(groupPosition).getTest_point_knack_info().getMessage());
                }
        });
        // Mirrors the other two tab listeners for the checkpoint tab: its panel opens and the
        // button gets the label that maps to TopicRecordActivity.
        viewHolder.lin_Checkpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 3;
                if (TextUtils.isEmpty(real_question_checkpoint_info.getId())){
                    viewHolder.lin_CheckpointData.setVisibility(View.GONE);
                    viewHolder.btn_text.setVisibility(View.GONE);
                    viewHolder.lin_ExaminationsiteData.setVisibility(View.GONE);
                    viewHolder.lin_livecourseData.setVisibility(View.GONE);
                }else {
                    viewHolder.lin_CheckpointData.setVisibility(View.VISIBLE);
                    viewHolder.lin_ExaminationsiteData.setVisibility(View.GONE);
                    viewHolder.lin_livecourseData.setVisibility(View.GONE);
                    viewHolder.btn_text.setVisibility(View.VISIBLE);
                    viewHolder.btn_text.setText("闯关");
                }
                // Only this tab gets the l-suffixed icon (login_ztcgl); the other two tabs go back
                // to their plain icons.
                Drawable drawable1 = context.getResources().getDrawable(R.drawable.login_ztcgl);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                viewHolder.tv_Checkpoint.setCompoundDrawablePadding(22);
                viewHolder.tv_Checkpoint.setCompoundDrawables(drawable1, null, null, null);
                Drawable drawable2 = context.getResources().getDrawable(R.drawable.login_zjwk);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                viewHolder.tv_livecourse.setCompoundDrawablePadding(22);
                viewHolder.tv_livecourse.setCompoundDrawables(drawable2, null, null, null);
                Drawable drawable3 = context.getResources().getDrawable(R.drawable.login_dp);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                viewHolder.tv_Examinationsite.setCompoundDrawablePadding(22);
                viewHolder.tv_Examinationsite.setCompoundDrawables(drawable3, null, null, null);
                viewHolder.tv_Checkpoint.setTextColor(Color.parseColor("#ee7800"));
                viewHolder.tv_Examinationsite.setTextColor(Color.parseColor("#999999"));
                viewHolder.tv_livecourse.setTextColor(Color.parseColor("#999999"));
                // As for the test-point tab, the message is refreshed only when
                // already_checkpoint_number is non-empty.
                if (!TextUtils.isEmpty(section_info.get(groupPosition).getReal_question_checkpoint_info().getAlready_checkpoint_number())){
                    viewHolder.tv_CheckpointData.setText(section_info.get(groupPosition).getReal_question_checkpoint_info().getMessage());
                }
            }
        });
        // When collapsed, the arrow icon switches, view2 takes the place of view3, and all three
        // data panels and the action button are hidden. After re-expanding, no panel is open until
        // a tab is tapped.
        if (isExpanded == false) {

            viewHolder.mgroupimage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.login_zjlx4));
            viewHolder.openview.setVisibility(View.INVISIBLE);
            viewHolder.view2.setVisibility(View.VISIBLE);
            viewHolder.view3.setVisibility(View.GONE);
            viewHolder.lin_livecourseData.setVisibility(View.GONE);
            viewHolder.btn_text.setVisibility(View.GONE);

            viewHolder.lin_CheckpointData.setVisibility(View.GONE);

            viewHolder.lin_ExaminationsiteData.setVisibility(View.GONE);

        } else {

            // When expanded, the other arrow icon is shown along with openview and view3. The data
            // panels keep whatever visibility the last tab tap gave them.
            viewHolder.mgroupimage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.login_zjlx5));
            viewHolder.openview.setVisibility(View.VISIBLE);
            viewHolder.view2.setVisibility(View.GONE);
            viewHolder.view3.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh layout is inflated for every child row, so no state
        // from another row can carry over.
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_child, null);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
        TextView tv_Wrong = (TextView) convertView.findViewById(R.id.tv_Wrong);
        TextView tv_Noanswer = (TextView) convertView.findViewById(R.id.tv_Noanswer);
        TextView tv_Lock = (TextView) convertView.findViewById(R.id.tv_Lock);
        View openview = (View) convertView.findViewById(R.id.openview);
        // Hides the divider under the last child; with 3 children, only position 2 hides it.
        if(section_info.get(groupPosition).getChild().size()-1==childPosition){
            openview.setVisibility(View.GONE);
        }
        // An unlock_status of 0 picks the login_kdkjs icon and any other value picks login_zjlx3.
        // The bounds are set because setCompoundDrawables uses them as given.
        if (section_info.get(groupPosition).getChild().get(childPosition).getUnlock_status() == 0) {
            Drawable drawable2 = context.getResources().getDrawable(R.drawable.login_kdkjs);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            tv_Lock.setCompoundDrawablePadding(0);
            tv_Lock.setCompoundDrawables(drawable2, null, null, null);

        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.login_zjlx3);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_Lock.setCompoundDrawablePadding(0);
            tv_Lock.setCompoundDrawables(drawable, null, null, null);
        }


        tv_name.setText(section_info.get(groupPosition).getChild().get(childPosition).getSectionname());
        // Each count is shown after a fixed text prefix followed by two spaces.
        tv_answer.setText("做对  " + section_info.get(groupPosition).getChild().get(childPosition).getCorrect_question_num());
        tv_Wrong.setText("做错  " + section_info.get(groupPosition).getChild().get(childPosition).getError_question_num());
        tv_Noanswer.setText("未答  " + section_info.get(groupPosition).getChild().get(childPosition).getNot_answered_question_num());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so child-click handling on the list can receive taps on
        // any child.
        return true;
    }


    /**
     * Stored as the tag of a group row; it caches the row's views and remembers which group the
     * row last showed.
     */
    class ViewHolder {


        TextView tv_checkpointnum;
        TextView tv_name;
        TextView tv_number;
        LinearLayout lin_livecourse;
        TextView tv_livecourse;
        LinearLayout lin_Examinationsite;
        TextView tv_Examinationsite;
        LinearLayout lin_Checkpoint;
        TextView tv_Checkpoint;
        TextView tv_sunshinenum;
        ImageView mgroupimage;
        View openview, view2, view3;
        TextView btn_text;
        LinearLayout lin_data;
        /**
         * Starts at -1, matching no group, and is overwritten right after the holder is created.
         */
        int boundGroup = -1;
        LinearLayout lin_livecourseData;
        LinearLayout lin_ExaminationsiteData;
        LinearLayout lin_CheckpointData;
        TextView tv_livecourseData;
        TextView tv_ExaminationsiteData;
        TextView tv_CheckpointData;
        

    }

    /**
     * One value shared by all groups and written only by the three tab listeners in getGroupView;
     * it starts at 1.
     */
    private int mType = 1;

}
