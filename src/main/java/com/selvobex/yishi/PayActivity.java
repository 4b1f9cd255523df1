/*
 * Sells a question-bank product. It loads the product's price and details, creates an order when
 * the user submits, and then pays it through Alipay or WeChat. Each onResume rereads the product
 * fields from the launch intent. Only goodsType 5 loads data in onResume and responds to submit.
 * onActivityResult for request code ACT_PAY can supply coupon ids, which later requests send to
 * the server. Both payment paths save the order id through SPManager, and the Alipay result
 * handler reads it back from there. ZhugeSDK records analytics events along the way.
 */
package com.selvobex.yishi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.TikuOriderE;
import com.selvobex.entity.VIPPayE;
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
import com.zhuge.analysis.stat.ZhugeSDK;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity {

    private LinearLayout alipayLayout, weChatLayout;
    private ImageView alipayView, weChat;
    private TextView reallyPrice, allPrice, couponPrice, submit, textMonth;
    /**
     * The default of "alipay" matches the row that initView highlights.
     */
    private String payType = "alipay", tkId, tkMatchId;

    /**
     * These fields stay null until onActivityResult sets them, so the first requests send null
     * coupon values.
     */
    private String privilegeId, couponType, couponId;
    private static final int SDK_PAY_FLAG = 1;
    private int goodsType;
    private String tkPrice, tkImageUrl, tkName,month;
    private ImageView liveImg;
    private float price;
    private TextView mianshouTitle;

    /**
     * Serves both as the request code checked in onActivityResult and as goodsType's default.
     * goodsType 4 matches no case, so nothing loads and submit does nothing.
     */
    final int ACT_PAY = 4;

    /**
     * Copies the product fields from the launch intent. Because onResume calls this, values from
     * the intent replace any product fields that onActivityResult set just before.
     */
    private void getIntentManage() {
        Intent it = getIntent();
        goodsType = it.getIntExtra("goodsType", ACT_PAY);
        tkPrice = it.getStringExtra("tkPrice");
        tkImageUrl = it.getStringExtra("tkImageUrl");
        tkName = it.getStringExtra("tkName");
        tkId = it.getStringExtra("tkId");
        tkMatchId = it.getStringExtra("tkMatchId");
        month = it.getStringExtra("month");

    }


    /**
     * Bound to the main thread because it is created during construction. Returning false lets the
     * Handler's own handleMessage run afterwards.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The success event and the order-list extra both read the order id that
                        // getZfbInfo or getWeChatInfo stored before payment started.
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("专业", SPManager.getProfessionId(PayActivity.this));
                        hashMap.put("科目", SPManager.getTiKuKemu(PayActivity.this));
                        hashMap.put("订单号", SPManager.getOrderid(PayActivity.this));
                        hashMap.put("支付方式","微信");
                        ZhugeSDK.getInstance().track(PayActivity.this,"支付成功",hashMap);
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(PayActivity.this, OrderListA.class);
                        intent.putExtra("orderid", SPManager.getOrderid(PayActivity.this));
                        startActivity(intent);

                    } else {
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        ZhugeSDK.getInstance().track(PayActivity.this,"支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    });


    @Override
    public void initView() {
        // The Alipay row starts highlighted, matching payType's default.
        setContentViewWhileBar(R.layout.activity_pay, "确认订单");
        alipayLayout = findViewById(R.id.alipay_layout);
        weChatLayout = findViewById(R.id.we_chat_layout);
        alipayView = findViewById(R.id.alipay_view);
        weChat = findViewById(R.id.we_chat);
        submit = findViewById(R.id.submit);
        allPrice = findViewById(R.id.all_price);
        textMonth=findViewById(R.id.month);
        reallyPrice = findViewById(R.id.really_price);
        couponPrice = findViewById(R.id.coupon_price);
        mianshouTitle = findViewById(R.id.mianshou_title);
        liveImg = findViewById(R.id.live_img);
        alipayView.setBackgroundResource(R.drawable.order_sel);
        weChat.setBackgroundResource(R.drawable.order_nor);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult is delivered before onResume. Product fields from a returned result are
        // therefore overwritten by the intent here, while privilegeId and the coupon ids are kept
        // and sent by setTikuInfo.
        getIntentManage();
        switch (goodsType) {
            case 5:
                setTikuInfo(tkPrice, tkImageUrl, tkName);
                break;
        }
    }

    /**
     * Posts the product fields and privilegeId as checkCoupon to TIKUPAY and parses the reply as
     * VIPPayE. The price shown is the server's tkprice, not the tkPrice from the intent.
     */
    private void setTikuInfo(String tkprice, String imgUrl, String tkName) {
        RequestParams params = new RequestParams();
        params.put("tkPrice", tkprice);
        params.put("tkImageUrl", imgUrl);
        params.put("tkName", tkName);
        params.put("tkId", tkId);
        params.put("tkMatchId", tkMatchId);
        params.put("checkCoupon", privilegeId);
        HH.init(Address.TIKUPAY, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void callBack(String content) {
                VIPPayE vipPayE = JSONObject.parseObject(content, VIPPayE.class);
                if (vipPayE.isSuccess()) {
                    // Float formatting adds a decimal. A tkprice of "99" becomes 99.0 and is shown
                    // as "￥99.0", with the yuan sign in small text.
                    price = Float.valueOf(vipPayE.getEntity().getShopInfo().getTkprice());
                    reallyPrice.setText(Html.fromHtml("<small>￥</small>" + price));
                    allPrice.setText(Html.fromHtml("<small>￥</small>" + price));
                    couponPrice.setText(Html.fromHtml("<small>￥</small>" + price));
                    liveImg.setVisibility(View.VISIBLE);
                    mianshouTitle.setText(vipPayE.getEntity().getShopInfo().getTkName());
                    Glide.with(PayActivity.this).load(vipPayE.getEntity().getShopInfo().getTkImageUrl()).into(liveImg);
                    // month comes only from the intent. If that extra is missing, the text reads
                    // "null".
                    textMonth.setText("有效期："+month+"个月");
                }
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, alipayLayout, weChatLayout, submit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code ACT_PAY are read. A null result clears the coupon type and
        // id but keeps privilegeId.
        if (ACT_PAY == requestCode) {
            if (data == null) {
                couponType = null;
                couponId = null;
                return;
            }
            goodsType = data.getIntExtra("goodsType", ACT_PAY);
            tkPrice = data.getStringExtra("tkPrice");
            tkImageUrl = data.getStringExtra("tkImageUrl");
            tkName = data.getStringExtra("tkName");
            tkId = data.getStringExtra("tkId");
            tkMatchId = data.getStringExtra("tkMatchId");
            // privilege_id is stored as privilegeId and sent later as checkCoupon in both
            // setTikuInfo and getOrderForTiku.
            privilegeId = data.getStringExtra("privilege_id");
            couponType = data.getStringExtra("coupon_type");
            couponId = data.getStringExtra("coupon_id");


        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit:
                // Submit creates an order only for goodsType 5. Any other type does nothing.
                switch (goodsType) {
                    case 5:
                        getOrderForTiku(tkId, tkMatchId);
                        break;
                }

                break;
            case R.id.we_chat_layout:
                payType = "wechat";
                weChat.setBackgroundResource(R.drawable.order_sel);
                alipayView.setBackgroundResource(R.drawable.order_nor);

                break;
            case R.id.alipay_layout:
                payType = "alipay";
                alipayView.setBackgroundResource(R.drawable.order_sel);
                weChat.setBackgroundResource(R.drawable.order_nor);

                break;

        }
    }

    /**
     * Creates the order at TKCOMMIT with the product ids and any coupon values, then hands the
     * returned orderId to the payment channel chosen by payType. If the reply reports failure,
     * nothing is shown here.
     */
    private void getOrderForTiku(String tkId, String tkmatchId) {
        RequestParams params = new RequestParams();
        params.put("id", tkId);
        params.put("match_id", tkmatchId);
        params.put("coupon_id", couponId);
        params.put("checkCoupon", privilegeId);
        params.put("coupon_type", couponType);



        HH.init(Address.TKCOMMIT, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void callBack(String content) {
                TikuOriderE tikuOriderE = JSON.parseObject(content, TikuOriderE.class);
                if (tikuOriderE.isSuccess()) {
                    String orderid = tikuOriderE.getEntity().getOrderId();

                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("专业", SPManager.getProfessionId(PayActivity.this));
                    hashMap.put("科目", SPManager.getTiKuKemu(PayActivity.this));
                    hashMap.put("商品种类", tkId);
                    hashMap.put("购买有效期", tkName);
                    hashMap.put("配套习题", tkId);
                    // Records the "click pay now" event, with the product id and name as
                    // properties, before payment starts.
                    ZhugeSDK.getInstance().track(PayActivity.this,"点击立即支付",hashMap);
                    // A payType other than the two known values creates the order but starts no
                    // payment.
                    switch (payType){
                        case"alipay":
                            getZfbInfo(orderid);
                            break;
                        case"wechat":
                            getWeChatInfo(orderid);
                            break;
                    }

                }
            }
        }).post();
    }

    /**
     * The order id is saved before the request, so mHandler can read it after payV2 returns on the
     * other thread.
     */
    private void getZfbInfo(final String orderid) {
        SPManager.setOrderid(this,orderid);
        HH.init(Address.ZFBURL + orderid).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String data) {
                final String orderInfo = data;   // 订单信息
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("专业", SPManager.getProfessionId(PayActivity.this));
                        hashMap.put("科目", SPManager.getTiKuKemu(PayActivity.this));
                        hashMap.put("支付方式","支付宝");
                        ZhugeSDK.getInstance().track(PayActivity.this,"支付成功",hashMap);
                        PayTask alipay = new PayTask(PayActivity.this);
                        // payV2 blocks until the user leaves the Alipay screen. Its result map
                        // goes back to mHandler inside a message tagged SDK_PAY_FLAG.
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        ILog.d(result.toString());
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
     * Saves the order id, then checks through ShareSDK that the WeChat client is installed. The
     * order already exists on the server by the time this check runs.
     */
    private void getWeChatInfo(final String orderno) {
        SPManager.setOrderid(this,orderno);
        if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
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
                    // When return_code is "SUCCESS", the PayReq is built from the server's
                    // merchant, prepay, nonce, timestamp and sign fields and sent to the WeChat
                    // app. No payment outcome comes back to this class.
                    if (weChatApi.getReturn_code().equals("SUCCESS")) {
                        IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, "YOUR_WECHAT_APP_ID");
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        PayReq payReq = new PayReq();
                        payReq.appId = "YOUR_WECHAT_APP_ID";
                        payReq.partnerId = weChatApi.getMch_id();
                        payReq.prepayId = weChatApi.getPrepay_id();
                        payReq.packageValue = "Sign=WXPay";
                        payReq.nonceStr = weChatApi.getNonce_str();
                        payReq.timeStamp = weChatApi.getTimestamp();
                        payReq.sign = weChatApi.getSign();
                        dismissDialog();
                        api.sendReq(payReq);

                        dismissDialog();
                    } else {
                        // If prepay creation fails, a failure event is recorded and the server's
                        // return_msg is shown in a toast.
                        ZhugeSDK.getInstance().track(PayActivity.this,"支付失败");
                        ToastUtil.show(PayActivity.this, "错误：" + weChatApi.getReturn_msg(), 1);
                        dismissDialog();
                    }
                }
            }).post();
        } else {
            ToastUtil.show(this, "请安装微信客户端", 1);
        }
    }
}
