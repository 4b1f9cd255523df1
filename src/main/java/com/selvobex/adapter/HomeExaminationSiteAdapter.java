/*
 * Backs a RecyclerView of exam-point rows, each showing a name, a remembered-count progress line,
 * and either a go-to or a lock marker. onCreateViewHolder inflates a row and its ViewHolder looks
 * up the four views once; onBindViewHolder fills them from the bean at that position. Taps are not
 * handled here but passed as a position to whatever listener was given to setOnItemClickListener.
 */
package com.selvobex.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.entity.ExaminationSitePithyFormulaBean;
import com.selvobex.yishi.R;

import java.util.List;

/**
 * 首页考点突破
 */

public class HomeExaminationSiteAdapter extends RecyclerView.Adapter<HomeExaminationSiteAdapter.ViewHolder>{
    private List<ExaminationSitePithyFormulaBean.EntityBean.TestPointKnackBean> test_point_knack;
    private OnItemClickListener listener;

    public HomeExaminationSiteAdapter(List<ExaminationSitePithyFormulaBean.EntityBean.TestPointKnackBean> test_point_knack) {
        this.test_point_knack = test_point_knack;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homeexaminationsiteadapter,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position) {

        ExaminationSitePithyFormulaBean.EntityBean.TestPointKnackBean bean = test_point_knack.get(position);
        holder.ExaminationsiteList_name.setText(bean.getName());
        // Html.fromHtml colours the parts: the label and the "/total(rate%)" tail grey, the
        // remembered count orange; with 3 of 10 remembered at rate 30 the text reads
        // "已记住：3/10(30%)".
        holder.ExaminationsiteList_data.setText(Html.fromHtml("<font color=#999999>已记住："+"</font>"+"<font color=#ee7800>"+bean.getAlready_section_number()+"</font>"+
                "<font color=#999999>/" + bean.getSection_number() +"(" + bean.getProgress_rate()+"%"+")"+"</font>"));
        // Only unlock status 1 shows the progress and go-to views; any other value hides both and
        // shows the lock. All three are set in each branch so a recycled holder never keeps the
        // previous row's state.
        if(bean.getUnlock_status() == 1)
        {
            holder.ExaminationsiteList_data.setVisibility(View.VISIBLE);
            holder.ExaminationsiteList_goto.setVisibility(View.VISIBLE);
            holder.ExaminationsiteList_lock.setVisibility(View.GONE);
        }else
            {
                holder.ExaminationsiteList_data.setVisibility(View.GONE);
                holder.ExaminationsiteList_goto.setVisibility(View.GONE);
                holder.ExaminationsiteList_lock.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set a tap does nothing; the position passed is the one
                    // captured when the row was bound.
                    if(listener != null)
                        listener.onClick(position);
                }
            });
    }

    @Override
    public int getItemCount() {
        return test_point_knack.size();
    }

    /**
     * Can be called before or after the adapter is attached, since the field is read only when a
     * tap happens.
     */
    public void setOnItemClickListener(OnItemClickListener l){
        this.listener = l;
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }

    public class ViewHolder extends  RecyclerView.ViewHolder{

        private TextView ExaminationsiteList_name;
        private TextView ExaminationsiteList_data;
        private LinearLayout ExaminationsiteList_goto;
        private LinearLayout ExaminationsiteList_lock;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ExaminationsiteList_name = (TextView) itemView.findViewById(R.id.ExaminationsiteList_name);
            ExaminationsiteList_data = (TextView) itemView.findViewById(R.id.ExaminationsiteList_data);
            ExaminationsiteList_goto = (LinearLayout) itemView.findViewById(R.id.ExaminationsiteList_goto);
            ExaminationsiteList_lock = (LinearLayout) itemView.findViewById(R.id.ExaminationsiteList_lock) ;

        }
    }
}
