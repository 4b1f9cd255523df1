/*
 * Binds a list of welfare articles to RecyclerView rows: onCreateViewHolder inflates a row and its
 * ViewHolder looks up the four views once, then onBindViewHolder fills them from the article at
 * that position and sets the tap handler. The adapter keeps the caller's list rather than a copy,
 * so the caller changes that list and then notifies the adapter. Taps go to the OnItemClick given
 * to setOnItemClick, which can be set before or after rows are bound.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvobex.entity.WelfareBean;
import com.selvobex.yishi.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * "头条" article rows of the welfare tab, in the same row layout as the campaign list: title,
 * picture, subtitle and time. A tap reports the row's position.
 */
public class CampaignAdapter extends RecyclerView.Adapter<CampaignAdapter.ViewHolder> {
    private Context context;
    private List<WelfareBean.EntityBean.ArticleBean> list;
    private OnItemClick onItemClick;

    public CampaignAdapter(List<WelfareBean.EntityBean.ArticleBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.campainadapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        WelfareBean.EntityBean.ArticleBean datum = list.get(position);
        // Concatenating with "" turns each value into its string form, so a getter that does not
        // return a String can still be passed to setText.
        holder.tv_mokTitle.setText("" + datum.getTitle());
        holder.tv_title.setText("" + datum.getSubtitle());
        holder.tv_time.setText("" + datum.getCtime());
        // The photo is drawn with all four corners rounded, with radius 50 and margin 0 passed to
        // the transformation.
        Glide.with(context).load(datum.getPhoto()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(50, 0, RoundedCornersTransformation.CornerType.ALL))).into(holder.iv_picture);
        // A new listener is set on every bind and replaces the one left from the row's previous
        // item; it reports the position this bind received.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after binding still gets taps;
                // with none set, the tap does nothing.
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_mokTitle;
        private TextView tv_time;
        private TextView tv_title;
        private ImageView iv_picture;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_mokTitle = itemView.findViewById(R.id.tv_mokTitle);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_picture = itemView.findViewById(R.id.iv_picture);
        }
    }
}
