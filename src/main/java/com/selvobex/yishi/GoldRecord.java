/*
 * Shows a gold-coin history screen. initView posts a request for the records, parses the reply
 * with fastjson and fills an outer ListView with one row per date, and each row holds a
 * RecyclerView of that date's entries. The share button opens a confirm dialog; confirming clears
 * the local list and posts a clear request with is_all "1". Each entry's delete button posts a
 * request with that entry's id and is_all "0", then drops the entry locally. record_list is the
 * same list object the date adapter reads, so changing it and notifying the adapter changes the
 * screen.
 */
package com.selvobex.yishi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.GoldrecordBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.IDialog;
import com.selvobex.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币记录
 */
public class GoldRecord extends BaseActivity {
    private TextView ti_back;
    private TextView ti_share;
    private ListView xlist;
    /**
     * Passed by reference into GoldRecordTimeAdapter, so clear() or addAll() here changes what
     * that adapter shows once it is notified or created.
     */
    private List<GoldrecordBean.EntityBean.RecordListBean> record_list;
    private GoldRecordTimeAdapter goldRecordTimeAdapter;
    private GoldRecordAdapter goldRecordAdapter;
    /**
     * Reassigned on every date-row bind, so it holds only the entries of the date row bound most
     * recently.
     */
    private List<GoldrecordBean.EntityBean.RecordListBean.ListBean> list;
    @Override
    public void initView() {
        setContentView(R.layout.goldrecord);
        ti_back = (TextView) findViewById(R.id.ti_back);
        ti_share = (TextView) findViewById(R.id.ti_share);
        xlist = (ListView) findViewById(R.id.xlist);
        // Created before initData so the response callback has a list to append to.
        record_list = new ArrayList<>();
        initData();
    }

    private void initData() {
        // Runs after the POST returns; the parsed date groups are appended to record_list and a
        // new date adapter is attached on each response.
        HH.init(Address.GETGOLDCOINRECORDLIST).call(new EntityHttpResponseHandler(){
            @Override
            public void callBack(String response) {
                GoldrecordBean oldrecordBean = JSON.parseObject(response, GoldrecordBean.class);
                    record_list.addAll(oldrecordBean.getEntity().getRecord_list());
                    goldRecordTimeAdapter = new GoldRecordTimeAdapter(GoldRecord.this, record_list);
                    xlist.setAdapter(goldRecordTimeAdapter);
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, ti_back, ti_share);
    }
    /**
     * Sends record_id and is_all, then toasts the server message: a short toast on success and a
     * long one otherwise. Callers change the local lists themselves, so a failed request still
     * leaves the rows removed on screen.
     */
    private void removeData(String id, String is_all) {
        RequestParams params = new RequestParams();
        params.put("record_id",id);
        params.put("is_all",is_all);
        HH.init(Address.CLEARGOLDCOINRECORD,params).call(new EntityHttpResponseHandler(){
            @Override
            public void callBack(String response) {
                BaseEntity baseEntity = JSON.parseObject(response, BaseEntity.class);
                if(baseEntity.isSuccess()){
                    ToastUtil.show(GoldRecord.this, baseEntity.getMessage(), Toast.LENGTH_SHORT);
                }else{
                    ToastUtil.show(GoldRecord.this, baseEntity.getMessage(), Toast.LENGTH_LONG);
                }
            }
        }).post();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ti_back:
                finish();
                break;
            case R.id.ti_share:
                // Only rightButton in iDialog acts; leftButton does nothing.
                iDialog.showDialog(GoldRecord.this, "提示", "是否清空所有记录", "确定", "取消");
                break;
        }
    }
    /**
     * Built when the activity is constructed, so it already exists when onClick can first run.
     */
    private IDialog iDialog = new IDialog() {
        @Override
        public void rightButton() {
            // The list is cleared before the request is sent. The null check covers a confirm that
            // comes before the fetch response has created the adapter.
            record_list.clear();
            if (goldRecordTimeAdapter != null) {
                goldRecordTimeAdapter.notifyDataSetChanged();
            }
            // An empty record_id with is_all "1" is the only clear-all call in this class.
            removeData("","1");
        }

        @Override
        public void leftButton() {

        }
    };
    /**金币记录时间*/
     class GoldRecordTimeAdapter extends BaseAdapter {
         private GoldRecord context;
         private List<GoldrecordBean.EntityBean.RecordListBean> record_list;

         public GoldRecordTimeAdapter(GoldRecord context, List<GoldrecordBean.EntityBean.RecordListBean> record_list)
         {
             this.context=context;
             this.record_list=record_list;
         }
        @Override
        public int getCount() {
            return record_list.size();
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
        public View getView(int position, View convertView, ViewGroup parent)
        {
            VH vh;
            // Holder pattern: a recycled row reuses its looked-up views through the tag and skips
            // inflation.
            if(convertView==null)
            {
                vh=new VH();
                convertView=View.inflate(context, R.layout.goldrecordtimeadapter, null);
                vh.swipeRecyclerView=(RecyclerView)convertView.findViewById(R.id.SwipeRecyclerView);
                vh.tv_goldrecordTime=(TextView)convertView.findViewById(R.id.tv_goldrecordTime);
                convertView.setTag(vh);
            }
            else
            {
                vh=(VH)convertView.getTag();
            }
            vh.tv_goldrecordTime.setText(record_list.get(position).getDate());
            // Each bind builds a new layout manager and a new entry adapter on the row's
            // RecyclerView and overwrites the outer list and goldRecordAdapter fields. The entry
            // adapter gets the date's own list object, so a delete also removes the entry from
            // record_list.
            list = record_list.get(position).getList();
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            vh.swipeRecyclerView.setLayoutManager(linearLayoutManager);
            goldRecordAdapter=new GoldRecordAdapter(list, context);
            vh.swipeRecyclerView.setAdapter(goldRecordAdapter);

            return convertView;
        }
         class VH
         {
             private RecyclerView swipeRecyclerView;
             private TextView tv_goldrecordTime;
         }
     }

    /**金币记录内容列表*/
    class GoldRecordAdapter extends RecyclerView.Adapter<GoldRecordAdapter.Viewholder>{
        GoldRecord mContext;
        List<GoldrecordBean.EntityBean.RecordListBean.ListBean> list;
            public GoldRecordAdapter(List<GoldrecordBean.EntityBean.RecordListBean.ListBean> list, GoldRecord mContext){
                this.list=list;
                this.mContext=mContext;
            }

        @NonNull
        @Override
        public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.goldrecordadapter, parent,false);
            Viewholder viewHolder=new Viewholder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull Viewholder holder, final int position)
        {
            final GoldrecordBean.EntityBean.RecordListBean.ListBean listBean = list.get(position);
            holder.tv_name.setText(listBean.getRemark());
            holder.tv_time.setText(listBean.getCreated_time());
            // Type "1" shows a plus sign and any other type shows a minus sign. For example, type
            // "1" with 20 coins shows "+20", and type "2" shows "-20".
            if(listBean.getType().equals("1")){
                holder.tv_num.setText("+"+listBean.getGold_coin_number());
            }else{
                holder.tv_num.setText("-"+listBean.getGold_coin_number());
            }

            // position is fixed when the row is bound. notifyDataSetChanged rebinds every row, so
            // each listener gets the new position after a removal.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeData(listBean.getId(),"0");
                    list.remove(position);
                    notifyDataSetChanged();
                }
            });

        }
        @Override
        public int getItemCount() {
            return list.size();
        }

        class Viewholder extends RecyclerView.ViewHolder{
            private TextView tv_name;
            private TextView tv_time;
            private TextView tv_num;
            private Button btnDelete;
            public Viewholder(@NonNull View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_num = (TextView) itemView.findViewById(R.id.tv_num);
                btnDelete = (Button)itemView.findViewById(R.id.btnDelete);
            }
        }
    }
}
