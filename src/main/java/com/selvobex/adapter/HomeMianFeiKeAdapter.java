/*
 * Backs a RecyclerView of section live-course rows, writing each course's name, total duration and
 * study progress into three text views. The ViewHolder finds those views once per inflated row,
 * onBindViewHolder fills them for each position, and a row tap is handed to the optional
 * OnItemClickListener as the bound position.
 */
package com.selvobex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.entity.ChapterOnlineCiurseBean;
import com.selvobex.yishi.R;

import java.util.List;

public class HomeMianFeiKeAdapter extends RecyclerView.Adapter<HomeMianFeiKeAdapter.ViewHolder>{
    private List<ChapterOnlineCiurseBean.EntityBean.SectionLiveCourseBean> section_live_course;
    private HomeMianFeiKeAdapter.OnItemClickListener listener;

    public HomeMianFeiKeAdapter(List<ChapterOnlineCiurseBean.EntityBean.SectionLiveCourseBean>  section_live_course) {
        // The list must be non-null and is held by reference, so changes the caller makes to it
        // appear once the adapter is notified.
        this. section_live_course = section_live_course;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HomeMianFeiKeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapteronlinecourseadapter,parent,false);
        return new HomeMianFeiKeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeMianFeiKeAdapter.ViewHolder holder, final int position) {

        ChapterOnlineCiurseBean.EntityBean.SectionLiveCourseBean  bean = section_live_course.get(position);
        holder.tv_name.setText(bean.getName());
        // The duration is shown exactly as the bean gives it, with no unit added.
        holder.tv_answer.setText("时长：" + bean.getTotal_time());
        // A percent sign is appended to the rate, so a rate of 45 reads "学习进度：45%".
        holder.tv_Wrong.setText("学习进度：" + bean.getSchedule_duration_rate() + "%");



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setOnItemClickListener has been called is dropped.
                if(listener != null)
                    listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return section_live_course.size();
    }

    public void setOnItemClickListener(HomeMianFeiKeAdapter.OnItemClickListener l){
        this.listener = l;
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }

    public class ViewHolder extends  RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_answer;
        TextView tv_Wrong;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_answer = (TextView) itemView.findViewById(R.id.tv_answer);
            tv_Wrong = (TextView) itemView.findViewById(R.id.tv_Wrong);
        }
    }

}
