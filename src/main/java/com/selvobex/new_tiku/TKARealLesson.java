/*
 * Shows the real-exam lessons for the user's profession as a list of images, and opens a detail
 * page for the tapped one. initView creates one list and one adapter over it before sending the
 * request. The response callback appends to that same list and notifies the adapter. The click
 * listener reads ids from that same list by row position.
 */
package com.selvobex.new_tiku;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.TKARealLessonBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.view.NoScrollListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:  真题一课
 */
public class TKARealLesson extends BaseActivity {
    private NoScrollListView listView;
    private TKARealLessonAdapter tkaRealLessonAdapter;
    /**
     * Shared by the activity and the adapter, so appending here is enough for the adapter to see
     * new rows after a notify.
     */
    private List<TKARealLessonBean.EntityBean> entity;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.tk_areallesson, "真题一课");
        listView = (NoScrollListView) findViewById(R.id.nolist_tiku);

        entity = new ArrayList<>();
        // Because the adapter already exists before the request is sent, the callback takes its
        // notify branch on this path.
        tkaRealLessonAdapter = new TKARealLessonAdapter(entity, this);
        listView.setAdapter(tkaRealLessonAdapter);
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        // Lessons are selected by the profession id from the user's saved settings.
        params.put("profession_id", SPManager.getProfessionId(this));
        HH.init(Address.JINTIKULIVECOURSE, params)
                .call(new EntityHttpResponseHandler() {
                    @Override
                    public void callBack(String s) {
                        TKARealLessonBean tkaRealLessonBean = JSON.parseObject(s, TKARealLessonBean.class);
                        if (tkaRealLessonBean.isSuccess()) {
                            // Appends rather than replaces. Calling initData again would add the
                            // same lessons a second time.
                            entity.addAll(tkaRealLessonBean.getEntity());

                            if (tkaRealLessonAdapter == null) {
                                tkaRealLessonAdapter = new TKARealLessonAdapter(entity, TKARealLesson.this);
                                listView.setAdapter(tkaRealLessonAdapter);
                            } else {
                                tkaRealLessonAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }).post();
    }

    @Override
    public void addOnClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TKARealLesson.this, DetailsPageActivity.class);
                // Takes the id from the shared list, because the adapter's getItem returns null
                // and its getItemId returns 0.
                intent.putExtra("id", entity.get(position).getId());
                startActivity(intent);
            }
        });
    }

    class TKARealLessonAdapter extends BaseAdapter {
        private List<TKARealLessonBean.EntityBean> entity;

        private Context context;

        public TKARealLessonAdapter(List<TKARealLessonBean.EntityBean> entity, Context context) {
            this.entity = entity;
            this.context = context;
        }

        @Override
        public int getCount() {
            return entity.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when none is offered for recycling. Otherwise it reuses the
            // holder stored in the recycled view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.tk_areallesson_adapter, null);
                holder.tk_image = (ImageView) convertView.findViewById(R.id.tk_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Glide loads the row's image address into the view. On a recycled row, Glide replaces
            // any load still pending for that view.
            Glide.with(context).load(entity.get(position).getImage()).into(holder.tk_image);
            return convertView;
        }

        class ViewHolder {
            ImageView tk_image;

        }
    }
}
