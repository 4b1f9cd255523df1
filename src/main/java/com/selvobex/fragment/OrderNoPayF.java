/*
 * Shows the server's unpaid orders (request type "nopayorder") in a pull-to-refresh list, five per
 * page, with a cancel button and a pay button on each row. initView fetches page one. onRefresh
 * resets to page one and clears the rows. onLoadMore advances the page counter. All three go
 * through getData, whose callback appends results to payingist and switches between the list and
 * the empty layout. PayingAdapter reads payingist directly, so every change to that list is
 * followed by notifyDataSetChanged. cancelOrder removes a row by order id once the server
 * confirms.
 */
package com.selvobex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.AllOrderChildAdapter;
import com.selvobex.application.BaseFragment;
import com.selvobex.entity.OrderListE;
import com.selvobex.entity.PublicEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.IDialog;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.NoScrollListView;
import com.selvobex.view.XListView;
import com.selvobex.yishi.OrderInfoA;
import com.selvobex.yishi.OrderPayA;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class OrderNoPayF extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Inflated once by getLayoutView and returned on later calls, so the views looked up in
     * initView stay tied to this same root.
     */
    private View mRootView;
    //待付款
    private LinearLayout paying_empty_layout;
    private TextView paying_goto_mall;
    private XListView paying_order_list;
    /**
     * Created on the first successful load and null until then, which is why onRefresh checks it
     * before notifying.
     */
    private PayingAdapter adapter;
    private OrderListE publicEntity;
    /**
     * Backing list for PayingAdapter; pages are appended in arrival order and only onRefresh
     * clears it.
     */
    private List<OrderListE.EntityOrder.OrderInfo> payingist;
    /**
     * A single holder shared by getView, reassigned on each call before that row's views are
     * filled.
     */
    private HolderView holderView = null;
    /**
     * Reused by every pay click; setClass and putExtra overwrite the target and orderId each time.
     */
    private Intent intent;
    private IDialog dialog;
    /**
     * One-based number of the last requested page; onLoadMore raises it before fetching and a
     * failed fetch can lower it again.
     */
    private int page = 1;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_paying_order, container, false);
        }
        return mRootView;
    }

    @Override
    public void initView() {
        intent = new Intent();
        // Must exist before the first fetch, because getData's callback appends to it.
        payingist = new ArrayList<>();
        paying_order_list = (XListView) mRootView.findViewById(R.id.paying_order_list);
        paying_goto_mall = (TextView) mRootView.findViewById(R.id.paying_goto_mall);
        paying_empty_layout = (LinearLayout) mRootView.findViewById(R.id.paying_empty_layout);

        // Load-more stays enabled until a response reports the last page.
        paying_order_list.setPullLoadEnable(true);
        paying_order_list.setXListViewListener(this);
        // Page size is five here and in onRefresh and onLoadMore.
        getData(page, 5);
    }

    @Override
    public void addOnClick() {
        paying_goto_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Sends a broadcast with the changePage action and then finishes the host
                // activity, so the empty-state link leaves this screen.
                intent.setAction("changePage");
                getActivity().sendBroadcast(intent);
                getActivity().finish();
            }
        });
    }

    /**
     * The parameter page is final and captured by the callbacks, so they see the page this request
     * asked for, not the field, which may have moved on.
     */
    private void getData(final int page, int num) {
        RequestParams params = new RequestParams();
        params.put("type", "nopayorder");
        params.put("page",page);
        params.put("num", num);
        HH.init(Address.SHOWMYORDERSFORAPP, params).call(new EntityHttpResponseHandler(new EntityHttpResponseHandler.catchThrowable() {
            @Override
            public void catchT(String str, Throwable arg3) {
                // A response that cannot be handled shows the empty layout in place of the list.
                paying_empty_layout.setVisibility(View.VISIBLE);
                paying_order_list.setVisibility(View.GONE);
            }
        }, getActivity(), true, paying_order_list) {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
                // Steps the counter back only when this request is still the latest and is past
                // page one. For example, a failed page 3 with the field at 3 sets it to 2, so the
                // next load-more asks for page 3 again. If the field has already reached 4, it is
                // left alone.
                if (page > 1 && OrderNoPayF.this.page == page) {
                    OrderNoPayF.this.page = page - 1;
                }
                // On failure the empty layout appears only when nothing has been loaded, so pages
                // already shown stay visible.
                if (payingist.size() == 0) {
                    paying_empty_layout.setVisibility(View.VISIBLE);
                    paying_order_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void callBack(String str) {
                publicEntity = JSON.parseObject(str, OrderListE.class);
                if (publicEntity.isSuccess()) {
                    List<OrderListE.EntityOrder.OrderInfo> list=publicEntity.getEntity().getOrderInfo();
                    // Turns off load-more once the requested page reaches the server's total; for
                    // example, page 2 of a totalPage of 2 disables it.
                    if (page>=publicEntity.getEntity().getTotalPage()){
                        paying_order_list.setPullLoadEnable(false);
                    }
                    // A null or empty page adds no rows, but the adapter is still created or
                    // notified below.
                    if (list!=null && list.size()>0){
                        payingist.addAll(list);
                    }
                    // The first success creates and attaches the adapter; later successes only
                    // notify it.
                    if (adapter == null) {
                        adapter = new PayingAdapter();
                        paying_order_list.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Runs even when isSuccess is false, so an unsuccessful response with no rows
                // loaded shows the empty layout.
                if (payingist.size() == 0) {
                    paying_empty_layout.setVisibility(View.VISIBLE);
                    paying_order_list.setVisibility(View.GONE);
                } else {
                    paying_empty_layout.setVisibility(View.GONE);
                    paying_order_list.setVisibility(View.VISIBLE);
                }
            }
        }).post();
    }

    //取消订单
    private void cancelOrder(final String orderId, final int position) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        // Built without a catch callback or list view, unlike the handler in getData.
        HH.init(Address.CANCELORDER, params).call(new EntityHttpResponseHandler(getActivity()) {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable error) {
                // Only defers to the base handler, and payingist is left unchanged.
                super.onFailure(statusCode, headers, responseString, error);
            }

            @Override
            public void callBack(String str) {
                PublicEntity publicEntity = JSON.parseObject(str, PublicEntity.class);
                if (publicEntity.isSuccess()) {
                    ToastUtil.show(getActivity(), "取消成功", Toast.LENGTH_SHORT);
                    // Removes the row whose order id matches the cancelled order, then redraws
                    // the list.
                    for (int i = 0; i < payingist.size(); i++) {
                        // Matching on the id means a shift in payingist while the request was
                        // pending does not remove a different row. The break stops at the first
                        // match, so a duplicate id removes only one row.
                        if (orderId.equals(payingist.get(i).getOrder_id())) {
                            payingist.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A rejected cancel shows the server's message and keeps the row.
                    ToastUtil.show(getActivity(), publicEntity.getMessage(), Toast.LENGTH_LONG);
                }
            }
        }).post();
    }

    @Override
    public void onRefresh() {
        // Clearing payingist before the fetch makes the fresh first page replace the old rows
        // rather than extend them.
        page=1;
        paying_order_list.setPullLoadEnable(true);
        payingist.clear();
        // Still null if no load has succeeded yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getData(page, 5);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; getData's onFailure steps it back if this page fails.
        page += 1;
        getData(page, 5);
    }

    /**
     * Adapter over payingist that identifies rows by index; getItemId returns the position itself.
     */
    class PayingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return payingist.size();
        }

        @Override
        public Object getItem(int position) {
            return payingist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are looked up only for a newly inflated row; a recycled row gets its holder
            // back from the tag.
            if (convertView == null) {
                holderView = new HolderView();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order, parent, false);
                holderView.order_num = (TextView) convertView.findViewById(R.id.order_num);
                holderView.all_order_child = (NoScrollListView) convertView.findViewById(R.id.all_order_child);
                holderView.order_price = (TextView) convertView.findViewById(R.id.order_price);
                holderView.yunfei_order = (TextView) convertView.findViewById(R.id.order_yunfeiprice);
                holderView.cancel_order = (TextView) convertView.findViewById(R.id.cancel_order);
                holderView.pay_order = (TextView) convertView.findViewById(R.id.pay_order);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            // Listeners are set again on every bind because rows are recycled and each closure
            // captures this bind's position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), OrderInfoA.class);
                    intent.putExtra("orderId", payingist.get(position).getOrder_id());
                    intent.putExtra("state",0);
                    startActivity(intent);
                }
            });
            holderView.order_num.setText("订单号：" + payingist.get(position).getOrder_id());
            holderView.order_price.setText("￥" + payingist.get(position).getPrice());
            holderView.yunfei_order.setText("(运费：￥" + payingist.get(position).getFreight() + ")");
            // When group-booking info is present, the booking_num of the first booking in its
            // first entry is passed to the child adapter; otherwise an empty string is passed.
            if (payingist.get(position).getOrderDetail() != null) {
                if (payingist.get(position).getGroupBookingInfo().size() != 0) {
                    AllOrderChildAdapter adapters = new AllOrderChildAdapter(getActivity(), payingist.get(position).getOrderDetail(),
                            payingist.get(position).getGroupBookingInfo().get(0).getBookingInfo().get(0).getBooking_num());
                    holderView.all_order_child.setAdapter(adapters);
                } else {
                    AllOrderChildAdapter adapters = new AllOrderChildAdapter(getActivity(), payingist.get(position).getOrderDetail(), "");
                    holderView.all_order_child.setAdapter(adapters);
                }

            } else {
                // Clears a recycled row's child list when this order has no details.
                holderView.all_order_child.setAdapter(null);
            }
            // Tapping a child item opens the same order detail as tapping the row, using the outer
            // position rather than position1.
            holderView.all_order_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    Intent intent = new Intent(getActivity(), OrderInfoA.class);
                    intent.putExtra("orderId", payingist.get(position).getOrder_id());
                    intent.putExtra("state",0);
                    startActivity(intent);
                }
            });
            // Styled on every bind so that recycled rows look the same.
            holderView.pay_order.setBackgroundResource(R.drawable.text_oragy_bg_stroke_frame);
            holderView.pay_order.setText("立即支付");
            holderView.pay_order.setTextColor(getResources().getColor(R.color.color_orag));
            holderView.cancel_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left button cancels the order at this row's position, read at the moment
                    // of the tap; the right button does nothing here.
                    dialog = new IDialog() {
                        @Override
                        public void leftButton() {
                            cancelOrder(payingist.get(position).getOrder_id(), position);
                        }

                        @Override
                        public void rightButton() {

                        }
                    };
                    // The confirm label sits on the left and the dismiss label on the right,
                    // matching leftButton and rightButton above.
                    dialog.show(getActivity(), "提示", "确定要取消订单吗？", "确定", "取消");
                }
            });
            holderView.pay_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.setClass(getActivity(), OrderPayA.class);
                    intent.putExtra("orderId", payingist.get(position).getOrder_id());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the views of one item_my_order row and is stored as that row's tag.
     */
    class HolderView {
        TextView order_num, order_price, yunfei_order, cancel_order, pay_order;
        NoScrollListView all_order_child;
    }
}
