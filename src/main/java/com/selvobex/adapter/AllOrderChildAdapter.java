/*
 * Binds one row per order item, reusing recycled rows through a holder stored as the row's tag.
 * getView inflates item_order_child only when no recycled view is passed. It then loads the
 * picture with Glide and fills the name, price and count from the item at that position. The list
 * is kept as passed, not copied, so getCount and getItem read the caller's list directly.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvobex.entity.OrderDetailE;
import com.selvobex.yishi.R;

import java.util.List;

/**
 * Product rows of one order: picture, name, price and count. A group-booking order also shows its
 * booking number after the price; bookingNum is "" for other orders.
 * (Moved out of yishi.OrderInfoA, where it was the inner OrderChildAdapter.)
 */
public class AllOrderChildAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Shared field, overwritten on each getView call; it only holds the holder of the row
	 * currently being bound.
	 */
	private HolderView holderView = null;
	private List<OrderDetailE.OrderEntity.OrderItem> list;
	/**
	 * Null and "" both skip the booking suffix, since TextUtils.isEmpty treats them alike.
	 */
	private String bookingNum;
	public AllOrderChildAdapter(Context context, List<OrderDetailE.OrderEntity.OrderItem> list, String bookingNum) {
		this.context = context;
		this.list = list;
		this.bookingNum = bookingNum;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list does.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_child, parent, false);
			// Zero alpha makes the row transparent, so the parent's background shows through.
			convertView.setBackgroundColor(0x00ffffff);
			holderView.order_child_img = (ImageView) convertView.findViewById(R.id.order_child_img);
			holderView.order_child_name = (TextView) convertView.findViewById(R.id.order_child_name);
			holderView.order_child_num = (TextView) convertView.findViewById(R.id.order_child_num);
			holderView.order_child_price = (TextView) convertView.findViewById(R.id.order_child_price);
			// The tag lets a recycled row skip the findViewById lookups in the else branch.
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		Glide.with(context).load(list.get(position).getItemPicture()).into(holderView.order_child_img);
		holderView.order_child_name.setText(list.get(position).getItemName());
		// For example, a current price of 12.5 with bookingNum "A1" gives "价格：￥12.5  拼团号：A1".
		String price = "价格："+"￥"+list.get(position).getCurrentPrice();
		if (!TextUtils.isEmpty(bookingNum)) {
			price = price + "  拼团号：" + bookingNum;
		}
		holderView.order_child_price.setText(price);
		holderView.order_child_num.setText("\uff58" + list.get(position).getItemCount());
		return convertView;
	}

	class HolderView {
		ImageView order_child_img;
		TextView order_child_name;
		TextView order_child_price,order_child_num;

	}
}
