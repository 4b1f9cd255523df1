/*
 * Shows the user's saved delivery addresses, reloaded from the server on every resume, and lets
 * the user add, edit, delete or mark one address as the default. onResume clears addressList and
 * calls getData, which appends the server's entries and attaches the adapter. AddressAdapter reads
 * addressList directly, so every change to that list is followed by notifyDataSetChanged. Delete
 * and set-default post the row's id and then change addressList locally at that row's position
 * instead of reloading. Adding and editing both open AddAddressActivity through the shared intent
 * field, and the "edit" extra tells the two cases apart.
 */
package com.selvobex.yishi;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.AddressEntity;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.EntityAddress;
import com.selvobex.entity.PublicEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.IDialog;
import com.selvobex.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理页面
 */
public class AddressManageActivity extends BaseActivity {
    /**
     * Reused for every launch of AddAddressActivity, so extras pile up: an "id" put during an edit
     * is still on the intent when a later add sends edit=false.
     */
    private Intent intent;
    private TextView address_empty;
    private ListView address_list;
    private Button new_address;
    private AddressAdapter adapter;
    /**
     * Reassigned on each getView call to the holder of the row being bound; the row listeners
     * capture position, not this field.
     */
    private HolderView holderView;
    /**
     * Backing list for AddressAdapter; onResume and onClick depend on it and the adapter having
     * been created in initView.
     */
    private List<EntityAddress> addressList;
    private IDialog dialog;
    /**
     * Keeps the last list returned by the server; it only decides whether anything is appended.
     */
    private List<EntityAddress> tempList=null;
    @Override
    protected void onResume() {
        super.onResume();
        // getData appends rather than replaces, so without this clear, returning from
        // AddAddressActivity would duplicate every row.
        addressList.clear();
        // Tells the list right away that it is empty, so it does not draw rows from the cleared
        // list while the request is still running.
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_address_manage, "地址管理");
        intent = new Intent();
        addressList =new ArrayList<>();
        address_empty = (TextView) findViewById(R.id.address_empty);
        address_list = (ListView) findViewById(R.id.address_list);
        new_address = (Button) findViewById(R.id.new_address);
        adapter = new AddressAdapter();
    }

    @Override
    public void addOnClick() {
        new_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.new_address:
                // The cap counts the rows currently in addressList.
                if (addressList.size()>=5){
                    ToastUtil.show(this,"地址最多可以创建五个",2);
                }else {
                    intent.setClass(AddressManageActivity.this,AddAddressActivity.class);
                    intent.putExtra("edit",false);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 获取地址管理数据
     */
    private void getData() {
        // Posts to the list endpoint with no parameters; the reply is parsed as an AddressEntity
        // whose entity is the address list.
        HH
                .init(Address.ADDRESSLIST)
                .call(new EntityHttpResponseHandler(this) {
                    @Override
                    public void callBack(String content) {
                        AddressEntity addressEntity = JSON.parseObject(content,AddressEntity.class);
                        // When the reply is not successful, nothing happens, and the list stays
                        // empty from the clear in onResume.
                        if (addressEntity.isSuccess()){
                            tempList = addressEntity.getEntity();
                            if (tempList!=null&&tempList.size()>0){
                                addressList.addAll(tempList);
                                // The adapter is attached only when there are rows, so an empty
                                // reply leaves the ListView with no adapter at all.
                                address_list.setAdapter(adapter);
                            }
                            // A ListView shows its empty view when its adapter is null or empty,
                            // which covers both the no-rows case and the not-yet-attached case.
                            address_list.setEmptyView(address_empty);
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        super.onFailure(arg0, arg1, arg2, arg3);
                    }
                })
                .post();
    }

    /**
     * 删除地址
     *
     * @param id 地址id
     */
    private void delAddress(String id,final int position) {
        // position is the row index captured when the row was drawn; on success that index is
        // removed locally instead of reloading.
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        HH
                .init(Address.DELADDRESS, requestParams)
                .call(new EntityHttpResponseHandler(this) {
                    @Override
                    public void callBack(String content) {
                        BaseEntity  delAddress = JSON.parseObject(content,BaseEntity.class);
                        if (delAddress.isSuccess()){
                            // position is an int, so List.remove(int) drops the row by index
                            // rather than by value.
                            addressList.remove(position);
                            adapter.notifyDataSetChanged();
                            ToastUtil.show(AddressManageActivity.this, "删除成功", 0);
                        }else {
                            // Shows the server's own message when the delete is refused.
                            ToastUtil.show(AddressManageActivity.this, delAddress.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        super.onFailure(arg0, arg1, arg2, arg3);
                    }
                })
                .post();
    }

    /**
     * 设置默认地址
     *
     * @param id 地址id
     */
    private void setDefaultAddress(String id,final int position) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        HH
                .init(Address.SETDEFAULTADDRESS, requestParams)
                .call(new EntityHttpResponseHandler(this) {
                    @Override
                    public void callBack(String content) {
                        PublicEntity  publicEntity = JSON.parseObject(content,PublicEntity.class);
                        if (publicEntity.isSuccess()){
                            // Keeps exactly one default locally: with three rows and position 2
                            // clicked, the flags become "0", "0", "1".
                            for (int i=0;i<addressList.size();i++){
                                if (i==position){
                                    addressList.get(position).setIf_this_address_as_default_one("1");
                                }else {
                                    addressList.get(i).setIf_this_address_as_default_one("0");
                                }
                            }
                            adapter.notifyDataSetChanged();
                            ToastUtil.show(AddressManageActivity.this, "设置成功", 0);
                        }else {
                            // Any unsuccessful reply shows this fixed message; the server's
                            // message is not read.
                            ToastUtil.show(AddressManageActivity.this, "请勿重复设置", 1);
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        super.onFailure(arg0, arg1, arg2, arg3);
                    }
                })
                .post();
    }

    /**
     * 地址管理适配器
     */
    class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return addressList.size();
        }

        @Override
        public Object getItem(int position) {
            return addressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * View-holder pattern: a recycled convertView reuses its cached HolderView, so every view
         * field and listener is set again here for the current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holderView = new HolderView();
                convertView = LayoutInflater.from(AddressManageActivity.this).inflate(R.layout.item_address_list, parent, false);
                holderView.address_name = (TextView) convertView.findViewById(R.id.address_name);
                holderView.address_num = (TextView) convertView.findViewById(R.id.address_num);
                holderView.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
                holderView.address_defaul = (LinearLayout) convertView.findViewById(R.id.address_defaul);
                holderView.address_edit = (TextView) convertView.findViewById(R.id.address_edit);
                holderView.address_delete = (TextView) convertView.findViewById(R.id.address_delete);
                holderView.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            holderView.address_name.setText(addressList.get(position).getReceiver_name());
            holderView.address_num.setText(addressList.get(position).getContact_telephone());
            holderView.address_tv.setText(addressList.get(position).getReceipt_address());
            // Only the exact string "1" marks the default; both branches set the icon because a
            // recycled row may still show the icon of its previous address.
            if (addressList.get(position).getIf_this_address_as_default_one().equals("1")){
                holderView.imageView.setBackgroundResource(R.drawable.select_ed);
            }else {
                holderView.imageView.setBackgroundResource(R.drawable.select);
            }
            //删除地址
            holderView.address_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // leftButton is paired with the "确定" label passed to show and runs the delete;
                    // rightButton does nothing.
                    dialog = new IDialog() {
                        @Override
                        public void leftButton() {
                            delAddress(addressList.get(position).getId(),position);
                        }

                        @Override
                        public void rightButton() {

                        }
                    };
                    dialog.show(AddressManageActivity.this ,"提示","确定要删除吗？","确定","取消");

                }
            });
            //编辑地址
            holderView.address_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing sends edit=true plus the row's id so that AddAddressActivity can
                    // tell which address to change.
                    intent.setClass(AddressManageActivity.this,AddAddressActivity.class);
                    intent.putExtra("edit",true);
                    intent.putExtra("id",addressList.get(position).getId());
                    startActivity(intent);
                }
            });
            //设为默认地址
            holderView.address_defaul.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefaultAddress(addressList.get(position).getId(),position);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the views of one row layout; it is stored as the row's tag so recycled rows skip
     * findViewById.
     */
    class HolderView {
        TextView address_name;
        TextView address_num;
        TextView address_tv;
        TextView address_edit;
        TextView address_delete;
        LinearLayout address_defaul;
        ImageView imageView;
    }
}
