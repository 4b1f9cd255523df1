/*
 * Shows an existing order and lets the user pay it through WeChat or Alipay. initView takes the
 * order id from the launch intent and calls commitOrder, which fills the title, image and price
 * fields from the server's reply. The payType field is shared between the click handler, which
 * sets it when a payment row is tapped, and the submit branch, which reads it. For Alipay, a
 * signed order string is fetched, payV2 runs on a worker thread, and the result returns to the
 * main thread through mHandler. For WeChat, prepay fields are fetched and sent to the WeChat app
 * as a PayReq, and no payment outcome comes back to this class.
 */
package com.selvobex.yishi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.OrderInfoNewE;
import com.selvobex.entity.WeChatApi;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ILog;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.zfbpay.PayResult;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderPayA extends BaseActivity {


    private LinearLayout alipay_layout, we_chat_layout;
    private ImageView alipay_view, we_chat;
    private List<OrderInfoNewE.EntityBean.OrderItemsListBean> list;
    private TextView all_price, really_price, coupon_price, submit, mianshou_title;
    private ImageView live_img;
    private OrderInfoNewE.EntityBean entity;
    /**
     * payType is only ever "wechat" or "alipay". Its default must agree with the selection
     * drawables that initView sets, or the highlighted row would not be the channel that submit
     * uses.
     */
    private String payType = "wechat", orderId;
    /**
     * Tags the message that carries the Alipay result, so handleMessage can tell it from any other
     * message.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2. The unchecked cast holds because
                    // getZfbInfo is the only code that sends SDK_PAY_FLAG.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderPayA.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success the order list is opened. finish() is not called, so this
                        // screen stays under it.
                        Intent intent = new Intent(OrderPayA.this, OrderListA.class);
                        startActivity(intent);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(OrderPayA.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_pay, "确认订单");
        orderId = getIntent().getStringExtra("orderId");
        mianshou_title = findViewById(R.id.mianshou_title);
        list = new ArrayList<>();
        all_price = findViewById(R.id.all_price);
        really_price = findViewById(R.id.really_price);
        coupon_price = findViewById(R.id.coupon_price);
        alipay_layout = findViewById(R.id.alipay_layout);
        we_chat_layout = findViewById(R.id.we_chat_layout);
        live_img = findViewById(R.id.live_img);
        alipay_view = findViewById(R.id.alipay_view);
        we_chat = findViewById(R.id.we_chat);
        submit = findViewById(R.id.submit);
        submit.setText("立即支付");
        // The request callback writes into the views found above, so every findViewById must run
        // before this call.
        commitOrder(orderId);
        // WeChat starts out highlighted to match payType's default of "wechat".
        we_chat.setBackgroundResource(R.drawable.order_sel);
        alipay_view.setBackgroundResource(R.drawable.order_nor);

    }

    /**
     * Posts the order id to COMMITORDERINORDER and parses the reply as OrderInfoNewE. If the reply
     * reports failure, a toast is shown. If it succeeds but the item list is empty, the screen
     * stays blank with no message.
     */
    private void commitOrder(String orderid) {
        RequestParams params = new RequestParams();
        params.put("orderid", orderid);
        HH.init(Address.COMMITORDERINORDER, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void callBack(String content) {
                OrderInfoNewE orderInfoNewE = JSON.parseObject(content, OrderInfoNewE.class);
                if (orderInfoNewE.isSuccess()) {
                    // Only the first item's name and picture are shown. The size check keeps
                    // get(0) from running on an empty list.
                    if (orderInfoNewE.getEntity().getOrder_items_list().size() != 0) {
                        String orderAllPrice = orderInfoNewE.getEntity().getActual_required_amount();
                        //标题
                        mianshou_title.setText(orderInfoNewE.getEntity().getOrder_items_list().get(0).getItemName());
                        //总价
                        all_price.setText("￥" + orderAllPrice);
                        //应付
                        really_price.setText("￥" + orderAllPrice);
                        // All three price fields get the same actual_required_amount. For example,
                        // "58.00" appears as "￥58.00" in the total, payable and coupon fields.
                        coupon_price.setText("￥" + orderAllPrice);
                        //图片
                        Glide.with(OrderPayA.this).load(orderInfoNewE.getEntity().getOrder_items_list().get(0).getItemPicture()).into(live_img);
                    }
                } else {
                    ToastUtil.show(OrderPayA.this, "订单异常", 2);
                }
            }
        }).post();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void addOnClick() {
        // Makes this activity the click listener for the two payment rows and the submit button,
        // so their taps reach onClick.
        ClickUtils.setClickListener(this, alipay_layout, we_chat_layout, submit);
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit:
                // A payType other than the two known values does nothing on submit.
                switch (payType) {
                    case "alipay":
                        getZfbInfo(orderId);
                        break;
                    case "wechat":
                        // Only the WeChat path checks, through ShareSDK, that the WeChat client is
                        // installed before asking the server for prepay data.
                        if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                            getWeChatInfo(orderId);
                        } else {
                            ToastUtil.show(this, "请安装微信客户端", 1);
                        }
                        break;
                }
                break;
            case R.id.we_chat_layout:
                payType = "wechat";
                we_chat.setBackgroundResource(R.drawable.order_sel);
                alipay_view.setBackgroundResource(R.drawable.order_nor);

                break;
            case R.id.alipay_layout:
                payType = "alipay";
                alipay_view.setBackgroundResource(R.drawable.order_sel);
                we_chat.setBackgroundResource(R.drawable.order_nor);

                break;

        }
    }


    /**
     * The order id is appended to ZFBURL. The whole response body is used unchanged as the order
     * string for payV2.
     */
    private void getZfbInfo(final String orderid) {
        HH.init(Address.ZFBURL + orderid).call(new EntityHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

            }

            @Override
            public void callBack(String data) {
                ILog.d("zhifule:" + data);
                final String orderInfo = data;   // 订单信息
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        ILog.d("----1");
                        PayTask alipay = new PayTask(OrderPayA.this);
                        ILog.d("----2");
                        // payV2 blocks until the user leaves the Alipay screen, which is why this
                        // runs on its own thread rather than in the HTTP callback.
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        ILog.d("----3" + result.toString());

                        // The result map goes back to the main thread inside a message tagged
                        // SDK_PAY_FLAG.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }).post();
    }

    /**
     * Posts order_id to WXURL and parses the reply as WeChatApi. On return_code "SUCCESS", the
     * PayReq is built from the server's fields. Otherwise the server's return_msg is shown in a
     * toast.
     */
    private void getWeChatInfo(final String orderno) {

        RequestParams params = new RequestParams();
        params.put("order_id", orderno);
        HH.init(Address.WXURL, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void callBack(String content) {
                WeChatApi weChatApi = JSON.parseObject(content, WeChatApi.class);
                if (weChatApi.getReturn_code().equals("SUCCESS")) {
                    IWXAPI api = WXAPIFactory.createWXAPI(OrderPayA.this, "YOUR_WECHAT_APP_ID");
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq payReq = new PayReq();
                    payReq.appId = weChatApi.getAppid();
                    payReq.partnerId = weChatApi.getMch_id();
                    payReq.prepayId = weChatApi.getPrepay_id();
                    // The WeChat SDK's app-pay request expects the fixed package value
                    // "Sign=WXPay". The other fields come from the server's signed reply.
                    payReq.packageValue = "Sign=WXPay";
                    payReq.nonceStr = weChatApi.getNonce_str();
                    payReq.timeStamp = weChatApi.getTimestamp();
                    payReq.sign = weChatApi.getSign();
                    // Hides the loading dialog from BaseActivity before control passes to the
                    // WeChat app.
                    dismissDialog();
                    api.sendReq(payReq);
                    dismissDialog();
                } else {
                    ToastUtil.show(OrderPayA.this, "错误：" + weChatApi.getReturn_msg(), 1);
                    dismissDialog();
                }
            }
        }).post();
    }
}
