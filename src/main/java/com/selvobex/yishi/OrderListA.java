/*
 * Hosts the order list as three swipeable pages (all orders, unpaid, awaiting receipt) under a tab
 * row whose text color and underline follow the current page. Tab taps and page swipes both go
 * through setAll, setPaying or setWait, so the highlight stays in step whichever way the page
 * changes. When started with an "orderid" extra, it also asks the pay-success address about that
 * order. If the reply reports success, it shows the first returned coupon in a full-screen popup
 * anchored under all_ll.
 */
package com.selvobex.yishi;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.PayCouponE;
import com.selvobex.fragment.OrderAllF;
import com.selvobex.fragment.OrderNoPayF;
import com.selvobex.fragment.OrderPayedF;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单页
 */
public class OrderListA extends BaseActivity implements ViewPager.OnPageChangeListener {
	private LinearLayout all_ll;
	private TextView all;
	private TextView paying;
	private TextView wait;
	private View all_view;
	private View paying_view;
	private View wait_view;
	private LinearLayout all_layout;
	private LinearLayout paying_layout;
	private LinearLayout wait_layout;
	private ViewPager order_pager;
	/**
	 * Page order here fixes the indices used by onClick and onPageSelected: 0 is all, 1 is unpaid,
	 * 2 is awaiting receipt.
	 */
	private List<Fragment> fragmentList;
	private MyPagerAdapter adapter;
	/**
	 * Set from the "orderid" extra; it is non-null only when the screen should check for a
	 * completed payment.
	 */
	private String orderid;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initView() {
		setContentViewWhileBar(R.layout.activity_my_order, "我的订单");
		getIntentDate();
		fragmentList = new ArrayList<>();
		fragmentList.add(new OrderAllF());
		fragmentList.add(new OrderNoPayF());
		fragmentList.add(new OrderPayedF());
		order_pager = (ViewPager) findViewById(R.id.order_pager);
		all = (TextView) findViewById(R.id.all);
		all_ll = (LinearLayout) findViewById(R.id.all_ll);
		paying = (TextView) findViewById(R.id.paying);
		wait = (TextView) findViewById(R.id.wait);
		all_view = findViewById(R.id.all_view);
		paying_view = findViewById(R.id.paying_view);
		wait_view = findViewById(R.id.wait_view);
		all_layout = (LinearLayout) findViewById(R.id.all_layout);
		paying_layout = (LinearLayout) findViewById(R.id.paying_layout);
		wait_layout = (LinearLayout) findViewById(R.id.wait_layout);
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		// A limit equal to the page count (3) keeps every fragment alive while off screen, so
		// switching tabs does not rebuild them.
		order_pager.setOffscreenPageLimit(fragmentList.size());
		order_pager.setAdapter(adapter);
		order_pager.setOnPageChangeListener(this);
		// Without an "orderid" extra no payment check is made and no popup appears.
		if (orderid != null) {
			isCheckPaySuccess();
		}
	}

	@Override
	public void addOnClick() {
		all_layout.setOnClickListener(this);
		paying_layout.setOnClickListener(this);
		wait_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each tap recolors the tabs first and then moves the pager. When the page actually
		// changes, onPageSelected applies the same setter again, with the same result.
		switch (v.getId()) {
			case R.id.all_layout:
				//"全部";
				setAll();
				order_pager.setCurrentItem(0);
				break;
			case R.id.paying_layout:
				//"待付款";
				setPaying();
				order_pager.setCurrentItem(1);
				break;
			case R.id.wait_layout:
				//"待收货";
				setWait();
				order_pager.setCurrentItem(2);
				break;
		}
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {
		// Keeps the tab highlight in step with swipes; an index outside 0 to 2 leaves the
		// highlight as it was.
		switch (i) {
			case 0:
				//"全部";
				setAll();
				break;
			case 1:
				//"待付款";
				setPaying();
				break;
			case 2:
				//"待收货";
				setWait();
				break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	/**
	 * Serves fragments straight from fragmentList, so positions run from 0 to getCount() minus
	 * one, that is 0 to 2.
	 */
	class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}
		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}

	private void getIntentDate() {
		orderid = getIntent().getStringExtra("orderid");
	}

	/**
	 * Each of the three setters paints exactly one tab with Main_Green text and a Main_Green
	 * underline, and the other two with color_64 text on White.
	 */
	private void setAll() {
		all.setTextColor(getResources().getColor(R.color.Main_Green));
		paying.setTextColor(getResources().getColor(R.color.color_64));
		wait.setTextColor(getResources().getColor(R.color.color_64));
		all_view.setBackgroundResource(R.color.Main_Green);
		paying_view.setBackgroundResource(R.color.White);
		wait_view.setBackgroundResource(R.color.White);
	}

	private void setPaying() {
		all.setTextColor(getResources().getColor(R.color.color_64));
		paying.setTextColor(getResources().getColor(R.color.Main_Green));
		wait.setTextColor(getResources().getColor(R.color.color_64));
		all_view.setBackgroundResource(R.color.White);
		paying_view.setBackgroundResource(R.color.Main_Green);
		wait_view.setBackgroundResource(R.color.White);
	}

	private void setWait() {
		all.setTextColor(getResources().getColor(R.color.color_64));
		paying.setTextColor(getResources().getColor(R.color.color_64));
		wait.setTextColor(getResources().getColor(R.color.Main_Green));
		all_view.setBackgroundResource(R.color.White);
		paying_view.setBackgroundResource(R.color.White);
		wait_view.setBackgroundResource(R.color.Main_Green);
	}

	private void isCheckPaySuccess() {
		RequestParams params = new RequestParams();
		params.put("orderid", orderid);
		HH.init(Address.PAYSUCCESS, params).call(new EntityHttpResponseHandler(this) {
			@Override
			public void callBack(String responseString) {
				// 如果返回true，弹出优惠券的数据
				final PayCouponE payCouponE = JSONObject.parseObject(responseString, PayCouponE.class);
				// Only a reply whose success flag is true leads to the popup; otherwise nothing is
				// shown.
				if (payCouponE.isSuccess()) {
					// Posting through all_ll queues paySuccess on the UI thread, where the popup
					// is built and all_ll serves as its anchor.
					all_ll.post(new Runnable() {
						@Override
						public void run() {
							List<PayCouponE.EntityBean> entityBeanList = payCouponE.getEntity();
							paySuccess(entityBeanList);
						}
					});
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		}).post();
	}

	private void paySuccess(List<PayCouponE.EntityBean> entityBeanList) {
		PopupWindow popMore = new PopupWindow(this);
		View view = View.inflate(this, R.layout.shape, null);
		ImageView close_pop = (ImageView) view.findViewById(R.id.close_pop);
		TextView jl_price = (TextView) view.findViewById(R.id.jl_price);
		TextView jl_mode = (TextView) view.findViewById(R.id.jl_mode);
		TextView jl_condition = (TextView) view.findViewById(R.id.jl_condition);
		TextView jl_title = (TextView) view.findViewById(R.id.jl_title);
		TextView jl_content = (TextView) view.findViewById(R.id.jl_content);
		TextView jl_time = (TextView) view.findViewById(R.id.jl_time);
		// Only the first coupon is shown; with an empty list the text views keep whatever the
		// layout defines.
		if (entityBeanList.size() != 0) {
			jl_price.setText(entityBeanList.get(0).getPrivilege_id());
			jl_mode.setText(entityBeanList.get(0).getDiscount_info());
			jl_condition.setText(entityBeanList.get(0).getMoney_condition());
			jl_title.setText(entityBeanList.get(0).getTitle());
			jl_content.setText(entityBeanList.get(0).getContent());
			jl_time.setText(entityBeanList.get(0).getDate());
		}
		//设置点击事件
		close_pop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popMore.dismiss();
			}
		});

		//设置pop属性
		popMore.setContentView(view);
		// Full width, full height and focusable, the popup covers the screen. The BitmapDrawable
		// background is what lets an outside touch dismiss it on platform versions that need a
		// non-null background.
		popMore.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popMore.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popMore.setOutsideTouchable(true);
		popMore.setFocusable(true);
		popMore.setBackgroundDrawable(new BitmapDrawable());
		//在指定控件的下方显示
		popMore.showAsDropDown(all_ll, 0, 0);
		// Clears the order id kept through SPManager once the popup has been shown.
		SPManager.setOrderid(this, null);
	}

}
