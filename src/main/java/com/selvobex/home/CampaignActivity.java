/*
 * Shows a list of articles for the subject id passed in the "id" intent extra. initView sets up a
 * vertical RecyclerView and calls initData, which posts the id to the article-list endpoint. On
 * success, the handler appends the articles to list, attaches a new CampaignAdapter over that same
 * list, and sets a click handler that opens WebViewCurrency with the tapped article's url and
 * title. On failure, it shows the server message in a toast.
 */
package com.selvobex.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.CampaignBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.WebViewCurrency;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CampaignActivity extends BaseActivity {
    private RecyclerView recyclerview;
    /**
     * Shared with CampaignAdapter by reference, so the positions the adapter reports index
     * straight into this list.
     */
    List<CampaignBean.EntityBean.ListBean> list;
    private String id;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_campaign,"活动头条");
        recyclerview  =findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        // The id is read before initData, because the request sends it as new_subject_id.
        id = getIntent().getStringExtra("id");
        // Created before the request so that the response handler has a list to append to.
        list = new ArrayList<>();
        initData();
    }
    private void initData(){
        RequestParams params = new RequestParams();
        params.put("new_subject_id", id);
        HH.init(Address.GETARTICLELIST, params).call(new EntityHttpResponseHandler(){


            @Override
            public void callBack(String responseString) {
                CampaignBean bean = JSON.parseObject(responseString, CampaignBean.class);
                if (bean.isSuccess()) {
                 // Appends rather than replaces; initView creates the list and sends the request
                 // only once, so it holds just this response's items.
                 list.addAll(bean.getEntity().getList());
                    // A new adapter is built and attached for each successful response.
                    CampaignAdapter adapter = new CampaignAdapter(CampaignActivity.this,list);
                    recyclerview.setAdapter(adapter);
                    // Must be set before any row is tapped, because the row click handler calls
                    // onItemClick without checking it.
                    adapter.setOnItemClick(new CampaignAdapter.OnItemClick() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent=new Intent(CampaignActivity.this, WebViewCurrency.class);
                            intent.putExtra("url",list.get(position).getUrl());
                            intent.putExtra("title",list.get(position).getTitle());
                            startActivity(intent);
                        }
                    });
                }else {
                    ToastUtil.show(CampaignActivity.this, bean.getMessage(), 2);
                }
            }
        }).post();
    }

    /**
     * Binds article rows from the list it is given and reports taps by position through
     * OnItemClick.
     */
    public static class CampaignAdapter extends RecyclerView.Adapter<CampaignAdapter.ViewHolder> {
        private Context context;
        List<CampaignBean.EntityBean.ListBean> list;
        private OnItemClick onItemClick;

        public CampaignAdapter(Context context, List<CampaignBean.EntityBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.campainadapter, parent, false );
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CampaignBean.EntityBean.ListBean datum = list.get(position);
            // Concatenating with "" turns each getter's value into a String for setText, whatever
            // its type.
            holder.tv_mokTitle.setText(""+datum.getTitle());
            holder.tv_title.setText(""+datum.getSubtitle());
            holder.tv_time.setText(""+datum.getCtime());
            // Glide loads the photo with every corner rounded at radius 50 and margin 0.
            Glide.with(context).load(datum.getPhoto()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(50, 0, RoundedCornersTransformation.CornerType.ALL))).into(holder.iv_picture);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Passes the position captured when this holder was bound.
                  onItemClick.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{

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

        /**
         * Stores the single listener that every row's click uses.
         */
        public void setOnItemClick(OnItemClick onItemClick) {
            this.onItemClick = onItemClick;
        }

        public  interface  OnItemClick {
            void onItemClick(int position);
          }

    }

    @Override
    public void addOnClick() {

    }
}
