/*
 * Shows the user's paid orders in a pull-to-refresh list that loads five orders per page. initView
 * binds the views and requests page 1. getData posts the page to the order endpoint, and its
 * handler either replaces or extends the shared waitList, then switches between the list and the
 * empty layout. onRefresh starts again from page 1, and onLoadMore asks for the next page. The
 * field page holds the last requested page, and a failed request rolls it back. WaitAdapter draws
 * each order from waitList and opens OrderInfoA with the order id and state 1 when a row is
 * tapped.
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

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.AllOrderChildAdapter;
import com.selvobex.application.BaseFragment;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.OrderListE;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.IDialog;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.NoScrollListView;
import com.selvobex.view.XListView;
import com.selvobex.yishi.OrderInfoA;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class OrderPayedF extends BaseFragment implements XListView.IXListViewListener {

    private OrderListE publicEntity;
    /**
     * One holder field shared by every getView call; each call reassigns it before filling the
     * row.
     */
    private HolderView holderView = null;
    private List<OrderListE.EntityOrder.OrderInfo> waitList;
    private WaitAdapter adapter;
    /**
     * One-based index of the last requested page. onLoadMore raises it before requesting,
     * onRefresh resets it to 1, and onFailure may lower it again.
     */
    private int page = 1;
    private View mRootView;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated only once and then cached, so later calls return the same view tree
        // that initView bound.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_wait_order, container, false);
        }
        return mRootView;
    }

    private XListView wait_order_list;
    private TextView wait_goto_mall;
    private LinearLayout wait_empty_layout;

    @Override
    public void initView() {
        waitList = new ArrayList<>();
        wait_order_list = mRootView.findViewById(R.id.wait_order_list);
        wait_goto_mall = mRootView.findViewById(R.id.wait_goto_mall);
        wait_empty_layout = mRootView.findViewById(R.id.wait_empty_layout);
        // Load-more is switched on and this fragment becomes the listener before the first
        // request, so that scrolling triggers onLoadMore.
        wait_order_list.setPullLoadEnable(true);
        wait_order_list.setXListViewListener(this);
        getData(page, 5);
    }

    @Override
    public void addOnClick() {
        wait_goto_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The "changePage" broadcast is sent before finish(), while getActivity() still
                // returns the host activity.
                intent.setAction("changePage");
                getActivity().sendBroadcast(intent);
                getActivity().finish();
            }
        });
    }

    /**
     * The parameter page hides the field; the failure handler compares the two to tell whether
     * this request is still the latest.
     */
    private void getData(int page, int num) {
        RequestParams params = new RequestParams();
        params.put("type", "payorder");
        params.put("page", page);
        params.put("num", num);
        HH.init(Address.SHOWMYORDERSFORAPP, params).call(new EntityHttpResponseHandler(new EntityHttpResponseHandler.catchThrowable() {
            @Override
            public void catchT(String resultString, Throwable throwable) {
                wait_empty_layout.setVisibility(View.VISIBLE);
                wait_order_list.setVisibility(View.GONE);

            }
        }, getActivity(), true, wait_order_list) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // The counter is rolled back only for pages after the first, and only if no newer
                // request has changed it, so the next load-more asks for the same page again. For
                // example, loading more moves page from 2 to 3; if page 3 fails, page returns to
                // 2. If a refresh has already reset page to 1, the values differ and it stays 1.
                if (page > 1 && OrderPayedF.this.page == page) {
                    OrderPayedF.this.page = page - 1;
                }
                // After a failure, rows already shown are kept; the empty layout appears only when
                // there is nothing to show.
                if (waitList.size() == 0) {
                    wait_empty_layout.setVisibility(View.VISIBLE);
                    wait_order_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void callBack(String responseString) {
                publicEntity = JSON.parseObject(responseString, OrderListE.class);
                if (publicEntity.isSuccess()) {
                    List<OrderListE.EntityOrder.OrderInfo> orderInfo = publicEntity.getEntity().getOrderInfo();
                    // Page 1 replaces the rows and later pages append, so a response to a refresh
                    // does not stack on old rows.
                    if (page == 1) {
                        waitList.clear();
                    }
                    // Load-more turns off once the last page has been reached. With totalPage 2,
                    // the response for page 2 disables it. onRefresh turns it back on.
                    if (page >= publicEntity.getEntity().getTotalPage()) {
                        wait_order_list.setPullLoadEnable(false);
                    }
                    // A null or empty page adds nothing, but it still passes through the adapter
                    // and empty-state updates below.
                    if (orderInfo != null && orderInfo.size() > 0)
                        waitList.addAll(orderInfo);
                    // The adapter is created on the first successful response and attached to the
                    // list; after that, the same adapter is only notified.
                    if (null == adapter) {
                        adapter = new WaitAdapter();
                        wait_order_list.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                // This check also runs when isSuccess() is false, so the empty layout always
                // matches what is in waitList.
                if (waitList.size() == 0) {
                    wait_empty_layout.setVisibility(View.VISIBLE);
                    wait_order_list.setVisibility(View.GONE);
                } else {
                    wait_empty_layout.setVisibility(View.GONE);
                    wait_order_list.setVisibility(View.VISIBLE);
                }

            }
        }).post();
    }

    /**
     * Posts the order id. On success it removes the row at position, so position must still point
     * to the same order in waitList when the response arrives.
     */
    private void cancelOrder(String orderId, final int position) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        HH.init(Address.CANCELORDER, params).call(new EntityHttpResponseHandler(getActivity()) {


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }


            @Override
            public void callBack(String responseString) {
                BaseEntity entity = JSON.parseObject(responseString, BaseEntity.class);
                if (entity.isSuccess()) {
                    ToastUtil.show(getActivity(), "取消成功", 0);
                    waitList.remove(position);
                    adapter.notifyDataSetChanged();
                } else
                    ToastUtil.show(getActivity(), entity.getMessage(), 1);

            }
        }).post();
    }


    /**
     * Reads waitList directly rather than a copy, so every change to the list needs
     * notifyDataSetChanged afterwards.
     */
    class WaitAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return waitList.size();
        }

        @Override
        public Object getItem(int position) {
            return waitList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as its id, so ids are not stable when rows are removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its views are looked up once; recycled rows get the holder
            // back from the view tag.
            if (convertView == null) {
                holderView = new HolderView();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order, parent, false);
                holderView.order_num = convertView.findViewById(R.id.order_num);
                holderView.all_order_child = convertView.findViewById(R.id.all_order_child);
                holderView.order_price = convertView.findViewById(R.id.order_price);
                holderView.yunfei_order = convertView.findViewById(R.id.order_yunfeiprice);
                holderView.cancel_order = convertView.findViewById(R.id.cancel_order);
                holderView.pay_order = convertView.findViewById(R.id.pay_order);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            // Listeners are set again on every bind because recycled rows move to new positions;
            // each listener captures this call's final position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), OrderInfoA.class);
                    intent.putExtra("orderId", waitList.get(position).getOrder_id());
                    intent.putExtra("state", 1);
                    startActivity(intent);
                }
            });
            // A tap inside the nested product list opens the same order detail as a tap on the
            // row.
            holderView.all_order_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(getActivity(), OrderInfoA.class);
                    intent.putExtra("orderId", waitList.get(position).getOrder_id());
                    intent.putExtra("state", 1);
                    startActivity(intent);
                }
            });
            holderView.order_num.setText("订单号：" + waitList.get(position).getOrder_id());
            holderView.pay_order.setTextColor(getResources().getColor(R.color.color_6E));
            holderView.order_price.setText("￥" + waitList.get(position).getPrice());
            holderView.yunfei_order.setText("(含运费：￥" + waitList.get(position).getFreight() + ")");
            // A null orderDetail clears the nested adapter, so a recycled row does not show
            // another order's products.
            if (waitList.get(position).getOrderDetail() != null) {
                // When group-booking info exists, the booking number of the first booking in the
                // first group is passed to the child adapter; otherwise an empty string is passed.
                if (waitList.get(position).getGroupBookingInfo().size() != 0) {
                    AllOrderChildAdapter adapterChild = new AllOrderChildAdapter(getActivity(), waitList.get(position).getOrderDetail(), waitList.get(position).getGroupBookingInfo().get(0).getBookingInfo().get(0).getBooking_num());
                    holderView.all_order_child.setAdapter(adapterChild);
                } else {
                    AllOrderChildAdapter adapterChild = new AllOrderChildAdapter(getActivity(), waitList.get(position).getOrderDetail(), "");
                    holderView.all_order_child.setAdapter(adapterChild);
                }
            } else {
                holderView.all_order_child.setAdapter(null);
            }
            holderView.pay_order.setBackgroundResource(R.drawable.text_oragy_bg_stroke_frame);
            // INVISIBLE hides the cancel button but keeps its space in the row layout.
            holderView.cancel_order.setVisibility(View.INVISIBLE);
            holderView.cancel_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new IDialog() {
                        @Override
                        public void leftButton() {
                            cancelOrder(waitList.get(position).getOrder_id(), position);
                        }

                        @Override
                        public void rightButton() {

                        }
                    }.show(getActivity(), "提示", "确定要取消订单吗？", "确定", "取消");
                }
            });
            // The button's final state for every row is a gray frame, no click listener and the
            // paid label, so recycled rows show the same button.
            holderView.pay_order.setBackgroundResource(R.drawable.text_gray_bg_stroke_frame);
            holderView.pay_order.setOnClickListener(null);
            holderView.pay_order.setText("已支付");

            return convertView;
        }
    }

    /**
     * Keeps references to the row views so that getView does not look them up again on every bind.
     */
    class HolderView {
        TextView order_num, order_price, yunfei_order, cancel_order, pay_order;
        NoScrollListView all_order_child;
    }

    /**
     * The list is cleared and the adapter notified at once, so old rows disappear before the
     * response arrives. Then page resets and load-more turns back on, in case it was switched off
     * at the last page.
     */
    @Override
    public void onRefresh() {
        waitList.clear();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        wait_order_list.setPullLoadEnable(true);
        getData(page, 5);
    }

    /**
     * Raises page before requesting; if the request fails, onFailure lowers it again.
     */
    @Override
    public void onLoadMore() {
        page++;
        getData(page, 5);
    }
}
