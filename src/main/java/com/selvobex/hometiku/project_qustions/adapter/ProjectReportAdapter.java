/*
 * Binds the per-type correct rates of a plan report to RecyclerView cards. The constructor keeps
 * the caller's list, onCreateViewHolder inflates one card layout, and onBindViewHolder copies a
 * rate and a name into the holder's two text views.
 */
package com.selvobex.hometiku.project_qustions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.hometiku.project_qustions.bean.GetBrushQuestionPlanTotalAnswerReportBean;
import com.selvobex.yishi.R;

import java.util.List;

/**
 * One card per question type of the plan report: the type's correct rate ("85%") over its name.
 */
public class ProjectReportAdapter extends RecyclerView.Adapter<ProjectReportAdapter.ViewHolder> {
    private List<GetBrushQuestionPlanTotalAnswerReportBean.EntityTotal.Question_type_correct_rate> list;
    private Context context;

    public ProjectReportAdapter(List<GetBrushQuestionPlanTotalAnswerReportBean.EntityTotal.Question_type_correct_rate> list, Context context) {
        // The list is kept by reference, not copied, so later changes by the caller show only
        // after the adapter is notified. It must not be null, since getItemCount reads its size.
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the card's layout params come from the
        // RecyclerView, which attaches the card itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetBrushQuestionPlanTotalAnswerReportBean.EntityTotal.Question_type_correct_rate bean = list.get(position);
        holder.tv_correct_rate.setText(bean.getCorrect_rate() + "%");
        holder.tv_type_name.setText(bean.getType_name());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_type_name;
        private TextView tv_correct_rate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in item_project_report, or binding fails on a null view.
            tv_type_name = (TextView) itemView.findViewById(R.id.tv_type_name);
            tv_correct_rate = (TextView) itemView.findViewById(R.id.tv_correct_rate);
        }
    }
}
