/*
 * Shows a paged list of orders, fetched ten at a time with type "ever", and lets an unpaid order
 * be opened, paid or cancelled. getData posts the request and its callback merges each page into
 * alllist, the one list that AllAdapter renders and cancelOrder edits, then toggles between the
 * list and the empty layout. Paging state lives in the page field. Each row branches on
 * payment_status "0" to choose its buttons and the state extra passed to OrderInfoA, and a
 * confirmed cancel removes the row locally.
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
import com.selvobex.yishi.OrderPayA;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单
 */
public class OrderAllF extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener {
    private View mRootView;
    private XListView all_order_list;
    private LinearLayout empty_layout;
    /**
     * Created in initView and shared by the request callback, the adapter and cancelOrder; each
     * change to it must be followed by notifyDataSetChanged so the list view's count matches.
     */
    private List<OrderListE.EntityOrder.OrderInfo> alllist;
    private AllAdapter adapter;
    /**
     * One holder slot reused by getView: each call points it at the row being bound and uses it
     * only within that call, while the click listeners capture position instead.
     */
    private HolderView holderView = null;
    private Intent intent;
    private IDialog dialog;
    private TextView goto_mall;


    /**
     * Last page requested. onRefresh and onResume reset it to 1 and onLoadMore advances it.
     */
    private int page = 1;


    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check makes inflation happen once; passing false leaves attaching the view to
        // the container to the caller.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_all_order, container, false);
        }
        return mRootView;
    }


    @Override
    public void initView() {
        intent = new Intent();
        alllist = new ArrayList<>();
        all_order_list = (XListView) mRootView.findViewById(R.id.all_order_list);
        goto_mall = (TextView) mRootView.findViewById(R.id.goto_mall);
        empty_layout = (LinearLayout) mRootView.findViewById(R.id.empty_layout);
        // Load-more starts enabled; getData turns it off once the last page arrives, and onRefresh
        // and onResume turn it back on.
        all_order_list.setPullLoadEnable(true);
        all_order_list.setXListViewListener(this);
        goto_mall.setOnClickListener(this);
    }


    /**
     * The page parameter shadows the field, so the callbacks below judge the response by the page
     * that was actually requested, even if the field changes while the request is in flight.
     */
    private void getData(String type, final int page, int num) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", type);
        requestParams.put("page", page);
        requestParams.put("num", num);
        HH.init(Address.SHOWMYORDERSFORAPP,requestParams)
                .call(new EntityHttpResponseHandler(new EntityHttpResponseHandler.catchThrowable() {
                    @Override
                    public void catchT(String content, Throwable error) {
                        // This error path shows the empty layout even when earlier pages are
                        // already loaded, unlike onFailure below, which checks for rows first.
                        empty_layout.setVisibility(View.VISIBLE);
                        all_order_list.setVisibility(View.GONE);
                    }
                },getActivity(), true, all_order_list) {
                    @Override
                    public void callBack(String response) {
                        OrderListE orderListE = JSON.parseObject(response, OrderListE.class);
                        // When success is false the list is left as it was, but the visibility
                        // check further down still runs.
                        if (orderListE.isSuccess()) {
                            List<OrderListE.EntityOrder.OrderInfo> list = orderListE.getEntity().getOrderInfo();
                            // Clearing only for page 1 makes a first page replace the rows while
                            // later pages append; for example a page 2 of 10 orders after a page 1
                            // of 10 leaves 20 rows.
                            if (page == 1) {
                                alllist.clear();
                            }
                            // Uses >= so the last page and anything past it stop load-more; with
                            // totalPage 3 the page 3 response disables it, and with totalPage 0
                            // even page 1 does.
                            if (page >= orderListE.getEntity().getTotalPage()) {
                                all_order_list.setPullLoadEnable(false);
                            }
                            // A null or empty page adds nothing, so an empty last page leaves
                            // earlier rows untouched.
                            if (list != null && list.size() > 0) {
                                alllist.addAll(list);
                            }
                            // The adapter may already exist from onResume; otherwise it is created
                            // and attached here on the first successful response.
                            if (adapter == null) {
                                adapter = new AllAdapter();
                                all_order_list.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }

                        // Runs whether or not the result reported success, so the empty layout
                        // tracks whatever alllist holds afterwards.
                        if (alllist.size() == 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                            all_order_list.setVisibility(View.GONE);
                        } else {
                            empty_layout.setVisibility(View.GONE);
                            all_order_list.setVisibility(View.VISIBLE);
                        }
                    }
                    // A request failure shows the empty view only when no rows are loaded, and a
                    // failed load-more steps the page counter back so the page is requested again.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        // The rollback happens only while the field still equals the failed page,
                        // so a refresh that has since reset it to 1 is left alone. Example:
                        // loading page 3 fails with the field at 3, so it becomes 2 and the next
                        // load-more asks for 3 again.
                        if (page > 1 && OrderAllF.this.page == page) {
                            OrderAllF.this.page = page - 1;
                        }
                        if (alllist.size() == 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                            all_order_list.setVisibility(View.GONE);
                        }
                    }
                }).post();
    }


    /**
     * Reads alllist directly on every call rather than keeping its own copy, so its count is
     * always the current list size.
     */
    class AllAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return alllist.size();
        }

        @Override
        public Object getItem(int position) {
            return alllist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when cancelOrder removes a row.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view gets its holder stored as its tag and a reused view
            // gets it back, so every field set below must be reset for each order.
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
            // Only the exact string "0" takes the unpaid branch; any other status, including an
            // empty one, is treated as paid.
            if (alllist.get(position).getPayment_status().equals("0")) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OrderInfoA.class);
                        // The listener reads alllist at click time by the captured position, so it
                        // opens whichever order sits at that index when tapped.
                        intent.putExtra("orderId", alllist.get(position).getOrder_id());
                        intent.putExtra("state", 0);
                        startActivity(intent);
                    }
                });
                holderView.all_order_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        Intent intent = new Intent(getActivity(), OrderInfoA.class);
                        intent.putExtra("orderId", alllist.get(position).getOrder_id());
                        intent.putExtra("state", 0);
                        startActivity(intent);
                    }
                });
                holderView.pay_order.setBackgroundResource(R.drawable.text_oragy_bg_stroke_frame);
                holderView.pay_order.setText("立即支付");
                holderView.pay_order.setTextColor(getResources().getColor(R.color.color_orag));
                holderView.pay_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), OrderPayA.class);
                        intent.putExtra("orderId", alllist.get(position).getOrder_id());
                        startActivity(intent);
                    }
                });
            } else {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OrderInfoA.class);
                        intent.putExtra("orderId", alllist.get(position).getOrder_id());
                        intent.putExtra("state", 1);
                        startActivity(intent);
                    }
                });
                holderView.all_order_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        Intent intent = new Intent(getActivity(), OrderInfoA.class);
                        intent.putExtra("orderId", alllist.get(position).getOrder_id());
                        intent.putExtra("state", 1);
                        startActivity(intent);
                    }
                });
                holderView.pay_order.setBackgroundResource(R.drawable.text_gray_bg_stroke_frame);
                // Clearing the listener stops a recycled row that was unpaid from keeping its pay
                // action.
                holderView.pay_order.setOnClickListener(null);
                holderView.pay_order.setText("已支付");
                holderView.pay_order.setTextColor(getResources().getColor(R.color.color_6E));
            }
            holderView.yunfei_order.setText("(含运费：￥" + alllist.get(position).getFreight() + ")");
            holderView.order_num.setText("订单号：" + alllist.get(position).getOrder_id());
            holderView.order_price.setText("￥" + alllist.get(position).getPrice());
            // With order details present, the child adapter gets the booking_num of the first
            // booking entry of the first group-booking record, or "" when there are none; this
            // expects getGroupBookingInfo to be non-null and that first record to hold at least
            // one booking entry.
            if (alllist.get(position).getOrderDetail() != null) {
                if (alllist.get(position).getGroupBookingInfo().size() != 0) {
                    holderView.all_order_child.setAdapter(new AllOrderChildAdapter(getActivity(), alllist.get(position).getOrderDetail(), alllist.get(position).getGroupBookingInfo().get(0).getBookingInfo().get(0).getBooking_num()));
                } else {
                    holderView.all_order_child.setAdapter(new AllOrderChildAdapter(getActivity(), alllist.get(position).getOrderDetail(), ""));
                }
            } else {
                // A null adapter keeps a recycled row from showing the previous order's items.
                holderView.all_order_child.setAdapter(null);
            }
            if (alllist.get(position).getPayment_status().equals("0")) {
                holderView.cancel_order.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so paid and unpaid rows
                // keep the same layout.
                holderView.cancel_order.setVisibility(View.INVISIBLE);
            }
            holderView.cancel_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog = new IDialog() {
                        @Override
                        public void leftButton() {
                            // Only the left button runs the cancel request; the right one does
                            // nothing here.
                            cancelOrder(alllist.get(position).getOrder_id(), position);
                        }

                        @Override
                        public void rightButton() {
                        }
                    };
                    dialog.show(getActivity(), "提示", "确定要取消订单吗？", "确定", "取消");
                }
            });
            return convertView;
        }


    }

    class HolderView {
        TextView order_num, order_price, cancel_order, pay_order, yunfei_order;
        NoScrollListView all_order_child;

    }

    /**
     * Posts the cancel request and, on success, drops the order from alllist by id rather than by
     * the position argument, so a row that shifted since the dialog opened is still the one
     * removed.
     */
    private void cancelOrder(final String orderId, final int position) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderId", orderId);
        HH.init(Address.CANCELORDER,requestParams)
                .call(new EntityHttpResponseHandler(getActivity()) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Only defers to the base handler; the list is left unchanged when the
                        // request fails.
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }

                    @Override
                    public void callBack(String response) {
                        BaseEntity result = JSON.parseObject(response, BaseEntity.class);
                        if (result.isSuccess()) {
                            ToastUtil.show(getActivity(), "取消成功", Toast.LENGTH_SHORT);
                            // Removes the row locally, by the cancelled order's id,
                            // instead of reloading. This keeps the list and adapter in step
                            // without another request.
                            for (int i = 0; i < alllist.size(); i++) {
                                if (orderId.equals(alllist.get(i).getOrder_id())) {
                                    alllist.remove(i);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // The server's message is shown as a long toast and the row stays.
                            ToastUtil.show(getActivity(), result.getMessage(), Toast.LENGTH_LONG);
                        }
                    }
                }).post();
    }


    @Override
    public void onRefresh() {
        // Clearing and notifying before the request empties the screen at once; if the request
        // then fails, onFailure finds no rows and shows the empty layout.
        page = 1;
        all_order_list.setPullLoadEnable(true);
        alllist.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getData("ever", page, 10);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume and resets the page field. The page-1
        // branch in getData clears the old rows.
        page = 1;
        all_order_list.setPullLoadEnable(true);
        getData("ever", page, 10);
        // Unlike onRefresh, alllist is not cleared here, so old rows stay on screen until the
        // first page arrives; attaching the adapter now binds the list before the response.
        if (adapter == null) {
            adapter = new AllAdapter();
            all_order_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onLoadMore() {
        // The field moves first and getData gets the new value; a failed request moves it back in
        // onFailure.
        page++;
        getData("ever", page, 10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goto_mall:
                Intent intent = new Intent();
                // Sends a broadcast with action changePage for another receiver to act on, then
                // finishes the hosting activity.
                intent.setAction("changePage");
                getActivity().sendBroadcast(intent);
                getActivity().finish();
                break;
        }
    }

    /**
     * Left empty; the click listeners are wired in initView and getView.
     */
    @Override
    public void addOnClick() {

    }
}
