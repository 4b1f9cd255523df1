/*
 * Shows the details of one order whose id arrives as the "orderId" extra, with an optional "state"
 * extra that decides how the header and the time row look. initView binds the views, styles the
 * unpaid case, then calls orderInfo. orderInfo posts the id to the order-info address and fills
 * prices, time, receiver and item list from the parsed reply. The state read in initView is reused
 * inside the reply handler, so it must be set before the request goes out.
 */
package com.selvobex.yishi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.selvobex.adapter.AllOrderChildAdapter;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.OrderDetailE;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.view.NoScrollListView;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class OrderInfoA extends BaseActivity{
	private String orderId;
	private OrderDetailE entity;
	private TextView tv_state1,tv_state2,tv_pay,tv_ordernum,tv_time,tv_name,tv_address;
	private TextView tv_price,tv_freight,paytime;
	private ImageView iv_icon;
	private NoScrollListView listview;
	private int state;
	private LinearLayout putongll;
	@Override
	public void initView() {
		setContentViewWhileBar(R.layout.a_orderinfo, "订单详情",R.drawable.kefuphone);
		// The right-hand bar button opens the dialer with a fixed number; any exception from
		// starting the dialer is caught and ignored, leaving the screen unchanged.
		tv_while_right.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						try {
							Intent intent = new Intent(Intent.ACTION_DIAL,
									Uri.parse("tel:4000000000"));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {
						}
					}
				});
		orderId = getIntent().getStringExtra("orderId");
		// -1 is the fallback when no state extra is given; only 0 gets the unpaid styling, and any
		// other value, -1 included, is shown with the payment time.
		state = getIntent().getIntExtra("state", -1);
		tv_state1 = (TextView)findViewById(R.id.tv_orderinfo_state1);
		tv_state2 = (TextView)findViewById(R.id.tv_orderinfo_state2);
		tv_pay = (TextView)findViewById(R.id.tv_orderinfo_pay);
		tv_ordernum = (TextView)findViewById(R.id.tv_orderinfo_ordernum);
		tv_time = (TextView)findViewById(R.id.tv_orderinfo_time);
		paytime = (TextView)findViewById(R.id.paytime);
		tv_name = (TextView)findViewById(R.id.tv_orderinfo_name);
		tv_address = (TextView)findViewById(R.id.tv_orderinfo_address);
		tv_price = (TextView)findViewById(R.id.tv_orderinfo_price);
		tv_freight = (TextView)findViewById(R.id.tv_orderinfo_freight);
		iv_icon = (ImageView)findViewById(R.id.iv_orderinfo_icon);
		listview = (NoScrollListView)findViewById(R.id.list_orderinfo);
		// For unpaid orders the second status line is hidden and the pay text becomes a button
		// that opens OrderPayA with the same order id.
		if(state == 0){
			tv_state1.setText("订单未支付");
			tv_state1.setTextColor(0xff999999);
			tv_state2.setVisibility(View.GONE);
			iv_icon.setImageResource(R.drawable.order_nopay);
			tv_pay.setText("立即支付");
			tv_pay.setTextColor(0xff00af6b);
			tv_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent =new Intent();
					intent.setClass(OrderInfoA.this, OrderPayA.class);
					intent.putExtra("orderId", orderId);
					startActivity(intent);
				}
			});
		}
		// The request is sent last so that every view it writes to is already bound.
		orderInfo();
	}
	private void orderInfo() {
		RequestParams params = new RequestParams();
		params.put("orderid",orderId);

		HH.init(Address.ORDERINFO, params).call(new EntityHttpResponseHandler(this){
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
			@Override
			public void callBack(String responseString) {
				// The whole reply is mapped onto OrderDetailE; every field below is read from its
				// nested entity object.
				entity = JSON.parseObject(responseString, OrderDetailE.class);
				tv_price.setText("￥"+entity.getEntity().getActual_required_amount());
				tv_freight.setText("￥"+entity.getEntity().getFreight());
				// Same state test as in initView: unpaid orders show the creation time, every
				// other state shows the trade-success time, with the label switched to match.
				if(state == 0){
					paytime.setText("下单时间: ");
					tv_time.setText(entity.getEntity().getCreate_time());
				}else{
					paytime.setText("支付时间: ");
					tv_time.setText(entity.getEntity().getTrade_success_time());
				}
				tv_ordernum.setText(entity.getEntity().getOrder_id());
				tv_name.setText(entity.getEntity().getReceiver_name());
				tv_address.setText(entity.getEntity().getPost_address());
				// Item rows go through AllOrderChildAdapter inside a NoScrollListView, with an
				// empty string as its third argument.
				listview.setAdapter(new AllOrderChildAdapter(OrderInfoA.this,entity.getEntity().getOrder_items_list(),""));

			}
		}).post();

	}
	@Override
	public void addOnClick() {

	}
}
