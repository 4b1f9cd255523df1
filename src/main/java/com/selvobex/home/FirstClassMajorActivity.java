/*
 * Shows a two-level profession chooser. One request (type 1) returns first-level professions, each
 * with its children. Each outer row shows a name and a grid of children, and tapping a child opens
 * SecondaryMajorActivity with the child id and this screen's "from" extra, then finishes this
 * screen. Both adapters are inner classes so they can reach from, startActivity and finish on the
 * activity.
 */
package com.selvobex.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.FirstClassMajorBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.view.NoScrollGridView;
import com.selvobex.view.NoScrollListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class FirstClassMajorActivity extends BaseActivity {
    private NoScrollListView listview;

    /**
     * Filled once by initData, and the adapter holds this same list instance.
     */
    private List<FirstClassMajorBean.EntityBean.ProfessionListBean> profession_list;

    private ImageView img_return;
    private String from;
    @Override
    public void initView() {
        // "from" is read before the layout and passed unchanged to SecondaryMajorActivity, so the
        // opener's value travels with the selection.
        from = getIntent().getStringExtra("from");
        setContentView(R.layout.firstclassmajor);
        img_return = findViewById(R.id.img_return);
        listview = findViewById(R.id.listview);
        profession_list = new ArrayList<>();
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("type", 1);
        HH.init(Address.JINTIKUINDEXGETARTICLELIST, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String json) {
                FirstClassMajorBean firstClassMajorBean = JSON.parseObject(json, FirstClassMajorBean.class);
                if (firstClassMajorBean.isSuccess()) {
                    profession_list.addAll(firstClassMajorBean.getEntity().getProfession_list());

                    // The adapter is created and attached only on success; until then, or after a
                    // failure, the list has no adapter and stays empty.
                    FirstClassMajorAdapter firstClassMajorAdapter = new FirstClassMajorAdapter(FirstClassMajorActivity.this,profession_list);
                    listview.setAdapter(firstClassMajorAdapter);
                }
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        // ClickUtils routes the return image's clicks to this activity's onClick, which finishes
        // the screen.
        ClickUtils.setClickListener(this, img_return);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;
        }
    }

    /*
      一级专业
       */
    public class FirstClassMajorAdapter extends BaseAdapter{
        private Context context;
        private List<FirstClassMajorBean.EntityBean.ProfessionListBean> profession_list;
        public FirstClassMajorAdapter(Context context,List<FirstClassMajorBean.EntityBean.ProfessionListBean> profession_list) {
            this.context = context;
            this.profession_list = profession_list;
        }

        @Override
        public int getCount() {
            // One row per first-level profession; getItem and getItemId return fixed values, so
            // row data is read from profession_list by position.
            return profession_list.size();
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
            ViewHolder viewHolder;
            // The holder is stored as the view tag on first inflation, so a recycled row skips
            // findViewById and reads it back.
            if(convertView==null){
                viewHolder=new ViewHolder();
                convertView=View.inflate(context,R.layout.firstclassmajoradapter,null);
                viewHolder.list_text=convertView.findViewById(R.id.list_text);
                viewHolder.gridview=convertView.findViewById(R.id.gridview);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)convertView.getTag();
            }

            viewHolder.list_text.setText(profession_list.get(position).getName());
            List<FirstClassMajorBean.EntityBean.ProfessionListBean.ChildBean> child = profession_list.get(position).getChild();

            // 二级专业
            SecondaryMajorAdapter secondaryMajorAdapter = new SecondaryMajorAdapter(context, child);
            // A new adapter is built on every bind, because a recycled row's grid may still hold
            // another profession's children.
            viewHolder.gridview.setAdapter(secondaryMajorAdapter);

            return convertView;
        }
        class ViewHolder{
            TextView list_text;
            NoScrollGridView gridview;
        }
    }
    /*
      二级专业
    */
    public class SecondaryMajorAdapter extends BaseAdapter{
        Context context;
        List<FirstClassMajorBean.EntityBean.ProfessionListBean.ChildBean> child;
        public SecondaryMajorAdapter(Context context, List<FirstClassMajorBean.EntityBean.ProfessionListBean.ChildBean> child) {
            this.context = context;
            this.child = child;
        }

        private int selectorPosition = -1;

        /**
         * Stores the chosen position, where -1 means none, and redraws the grid.
         */
        public void changeState(int pos) {
            selectorPosition = pos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return child.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if(convertView==null){
                viewHolder=new ViewHolder();
                convertView=View.inflate(context,R.layout.secondarymajoradapter,null);
                viewHolder.textview=convertView.findViewById(R.id.textview);
                viewHolder.lin_secondarymajor=convertView.findViewById(R.id.lin_secondarymajor);
                viewHolder.image_icon=convertView.findViewById(R.id.image_icon);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)convertView.getTag();
            }

            viewHolder.textview.setText(child.get(position).getName());
            // An is_select value of 1 gives orange #ee7800 text; any other value gives #333333.
            final int textSize = child.get(position).getIs_select();
            if (textSize==1) {
                viewHolder.lin_secondarymajor.setBackgroundResource(R.drawable.tikubacktextcolor05);
                viewHolder.textview.setTextColor(Color.parseColor("#ee7800"));
            } else {
                viewHolder.lin_secondarymajor.setBackgroundResource(R.drawable.tikubacktextcolor05);
                viewHolder.textview.setTextColor(Color.parseColor("#333333"));
            }

            // The listener is set again on each bind so it captures this bind's position; a reused
            // view would otherwise open the child it showed before.
            viewHolder.lin_secondarymajor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, SecondaryMajorActivity.class);
                    intent.putExtra("id",child.get(position).getId());
                    intent.putExtra("from",from);
                    startActivity(intent);
                    // Finishing right after the start closes this chooser, so going back from the
                    // secondary screen skips it.
                    finish();
                }
            });

            return convertView;
        }
        class ViewHolder{
            TextView textview;
            ImageView image_icon;
            LinearLayout lin_secondarymajor;
        }
    }

}
