/*
 * A RecyclerView adapter that shows a list of mock-exam entries, one row each, filling six text
 * views per row from the entry's fields. Rows are inflated in onCreateViewHolder, their views are
 * looked up once in ViewHolder, and onBindViewHolder copies the entry at each position into them.
 * Row taps are passed on, by position, to the OnItemClick listener that callers install through
 * setOnItemClick.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.entity.WelfareBean;
import com.selvobex.yishi.R;

import java.util.List;

public class ModelTestAdapter  extends RecyclerView.Adapter<ModelTestAdapter.ViewHolder> {

    /**
     * Held by reference, so getItemCount and binding always reflect the list's current contents.
     */
    private List<WelfareBean.EntityBean.MockExamBean> list;
    private Context context;

    public ModelTestAdapter(List<WelfareBean.EntityBean.MockExamBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View  view = LayoutInflater.from(context).inflate(R.layout.modeltestadapter, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WelfareBean.EntityBean.MockExamBean dataBean = list.get(position);
        // Prefixing with "" turns any field value into text, so a null field shows as the string
        // "null".
        holder.tv_mokTitle.setText(""+dataBean.getMock_name());
        holder.tv_mokTime.setText(""+dataBean.getStart_time());
        // The start time appears in two views, tv_mokTime and tv_time.
        holder.tv_time.setText(""+dataBean.getStart_time());
        holder.tv_type.setText(""+dataBean.getMock_type_name());
        holder.tv_num.setText(""+dataBean.getSign_up_num());
        // Shows participants over total, so 12 and 30 display as "12/30".
        holder.tv_changnumber.setText(dataBean.getParticipate_number()+"/"+dataBean.getExam_details_num());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; the listener must have been set through
                // setOnItemClick before the first tap.
                onItemClick.onItemClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_mokTitle,tv_mokTime,tv_time,tv_type,tv_num,tv_changnumber;

        public ViewHolder(@NonNull View view) {
            super(view);

            tv_mokTitle=(TextView)view.findViewById(R.id.tv_mokTitle);
            tv_mokTime=(TextView)view.findViewById(R.id.tv_mokTime);
            tv_time=(TextView)view.findViewById(R.id.tv_time);
            tv_type=(TextView)view.findViewById(R.id.tv_type);
            tv_num=(TextView)view.findViewById(R.id.tv_num);
            tv_changnumber=(TextView)view.findViewById(R.id.tv_changnumber);



        }
    }

    /**
     * Shared by every row and read only when a row is tapped.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick){

        this.onItemClick = onItemClick;
    }


    public interface OnItemClick{
        void onItemClick(int position);
    }
}
