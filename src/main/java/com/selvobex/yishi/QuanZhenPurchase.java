/*
 * Confirms an order for one product, lets the user choose up to three stage options, and pays for
 * them through WeChat. initView binds the views and calls initData, which posts the product,
 * profession and subject ids and fills the header and the option rows from the response. onClick
 * toggles each option row and keeps three matching pieces of state per row in step: a flag, a
 * price and an id slot in ints. The buy button joins the chosen ids into a comma list for
 * getorderId. Its order id then goes to getWeChatInfo, which fetches the prepay fields and opens
 * WeChat payment.
 */
package com.selvobex.yishi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.Constants;
import com.selvobex.application.SPManager;
import com.selvobex.entity.OrderIdBean;
import com.selvobex.entity.QuanZhenMoNiOrdeBean;
import com.selvobex.entity.WeChatApi;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ILog;
import com.selvobex.utils.ToastUtil;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhuge.analysis.stat.ZhugeSDK;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class QuanZhenPurchase extends BaseActivity {

    private TextView title_name, tiku_price, tiku_time, tiku_month;
    private LinearLayout lin_jingjiang, lin_chongci, lin_qiangfen, lin_quanbu;
    private RelativeLayout rel_quanbu;
    /**
     * lin_a, lin_b and lin_c are true while their row is unselected; a tap on a row whose flag is
     * true selects it and clears the flag, and the next tap undoes both.
     */
    private boolean lin_a = true;
    private boolean lin_b = true;
    private boolean lin_c = true;
    private boolean lin_d = true;
    private ImageView no_selection_a, no_selection_b, no_selection_c, no_selection_d;
    private TextView total_price;
    private LinearLayout goumai;
    private String id;
    private TextView text_a, text_b, text_c;
    private List<QuanZhenMoNiOrdeBean.EntityBean.ProductListBean> product_list;
    /**
     * Price of each selected row, or 0 when the row is unselected; their sum is both the displayed
     * total and the test for whether anything has been chosen.
     */
    private double selectedPriceA, selectedPriceB, selectedPriceC;
    /**
     * Slot i holds the product id of row i while that row is selected and 0 otherwise, so 0 marks
     * an unchosen row when the order list is built.
     */
    private int[] ints = new int[3];
    /**
     * Gathers the non-zero ids during one buy tap and is cleared once the order request has been
     * sent.
     */
    private ArrayList<Integer> arrayList = new ArrayList<>();
    private String ordId;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.quanzhen_order, "确定订单");

        // The product being confirmed; it is sent as product_id in initData.
        id = getIntent().getStringExtra("id");

        product_list = new ArrayList<>();
        title_name = (TextView) findViewById(R.id.title_name);
        tiku_price = (TextView) findViewById(R.id.tiku_price);
        tiku_time = (TextView) findViewById(R.id.tiku_time);
        tiku_month = (TextView) findViewById(R.id.tiku_month);
        lin_jingjiang = (LinearLayout) findViewById(R.id.lin_jingjiang);
        lin_chongci = (LinearLayout) findViewById(R.id.lin_chongci);
        lin_qiangfen = (LinearLayout) findViewById(R.id.lin_qiangfen);
        lin_quanbu = (LinearLayout) findViewById(R.id.lin_quanbu);
        rel_quanbu = (RelativeLayout) findViewById(R.id.rel_quanbu);
        no_selection_a = (ImageView) findViewById(R.id.no_selection_a);
        no_selection_b = (ImageView) findViewById(R.id.no_selection_b);
        no_selection_c = (ImageView) findViewById(R.id.no_selection_c);
        no_selection_d = (ImageView) findViewById(R.id.no_selection_d);
        total_price = (TextView) findViewById(R.id.total_price);

        goumai = (LinearLayout) findViewById(R.id.goumai);

        text_a = (TextView) findViewById(R.id.text_a);
        text_b = (TextView) findViewById(R.id.text_b);
        text_c = (TextView) findViewById(R.id.text_c);
        initData();
    }

    private void initData() {

        RequestParams params = new RequestParams();
        params.put("profession_id", SPManager.getProfessionId(this));
        params.put("subject_id", Constants.SUBJECTID);
        params.put("product_id", id);
        // On a successful response the header shows the product name, its discount price after a
        // yuan sign, the validity text and the month count.
        HH.init(Address.FULLTRUESIMULATIONCONFIRMORDERINFO, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String content) {
                QuanZhenMoNiOrdeBean quanZhenMoNiOrdeBean = JSON.parseObject(content, QuanZhenMoNiOrdeBean.class);
                if (quanZhenMoNiOrdeBean.isSuccess()) {
                    title_name.setText(quanZhenMoNiOrdeBean.getEntity().getProduct_info().getProduct_name());//名字
                    tiku_price.setText("¥" + quanZhenMoNiOrdeBean.getEntity().getProduct_info().getDiscount_price());//折扣价
                    tiku_time.setText("有效期:" + quanZhenMoNiOrdeBean.getEntity().getEffective_date());
                    tiku_month.setText(quanZhenMoNiOrdeBean.getEntity().getMonth() + "个月");
                    // The list position decides the row: index 0 feeds row a, 1 feeds row b and 2
                    // feeds row c, and onClick reads prices and ids by the same indices.
                    product_list.addAll(quanZhenMoNiOrdeBean.getEntity().getProduct_list());

                    // Rows are revealed cumulatively: a list of two makes the first two rows
                    // visible and names them, and the combined row rel_quanbu appears only when
                    // there are at least three entries; an unsuccessful response leaves everything
                    // as it was.
                    if (product_list.size() > 0) {
                        text_a.setText(product_list.get(0).getProduct_name());
                        lin_jingjiang.setVisibility(View.VISIBLE);
                    }
                    if (product_list.size() > 1) {
                        text_b.setText(product_list.get(1).getProduct_name());
                        lin_jingjiang.setVisibility(View.VISIBLE);
                        lin_chongci.setVisibility(View.VISIBLE);
                    }
                    if (product_list.size() > 2) {
                        text_c.setText(product_list.get(2).getProduct_name());
                        lin_jingjiang.setVisibility(View.VISIBLE);
                        lin_chongci.setVisibility(View.VISIBLE);
                        lin_qiangfen.setVisibility(View.VISIBLE);
                        rel_quanbu.setVisibility(View.VISIBLE);
                    }
                }
            }
        }).post();

    }

    @Override
    public void addOnClick() {
        // Routes taps on the three option rows, the select-all row and the buy button to onClick.
        ClickUtils.setClickListener(this, lin_jingjiang, lin_chongci, lin_qiangfen, lin_quanbu, goumai);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Selecting parses the discount price string as a double and the id as an Integer; for
            // example, choosing row a at 30.0 while row b holds 50.0 shows "80.0", because
            // String.valueOf keeps the decimal part of a double.
            case R.id.lin_jingjiang://第一个
                if (lin_a) {
                    lin_jingjiang.setBackgroundResource(R.drawable.backtextcolor010);
                    no_selection_a.setImageResource(R.drawable.yes_selection);
                    selectedPriceA = Double.valueOf(product_list.get(0).getDiscount_price());
                    String total = String.valueOf(selectedPriceA + selectedPriceB + selectedPriceC);
                    total_price.setText(total);
                    ints[0] = (Integer.valueOf(product_list.get(0).getId()));
                    lin_a = false;

                } else {
                    ints[0] = 0;
                    lin_jingjiang.setBackgroundResource(R.drawable.backtextcolor009);
                    no_selection_a.setImageResource(R.drawable.no_selection);
                    lin_quanbu.setBackgroundResource(R.drawable.backtextcolor009);
                    no_selection_d.setImageResource(R.drawable.no_selection);
                    selectedPriceA = 0.00;
                    String total = String.valueOf(selectedPriceA + selectedPriceB + selectedPriceC);
                    total_price.setText(total);
                    lin_a = true;
                }

                break;
            case R.id.lin_chongci://第二个
                if (lin_b) {
                    lin_chongci.setBackgroundResource(R.drawable.backtextcolor010);
                    no_selection_b.setImageResource(R.drawable.yes_selection);
                    selectedPriceB = Double.valueOf(product_list.get(1).getDiscount_price());
                    String total = String.valueOf(selectedPriceA + selectedPriceB + selectedPriceC);
                    total_price.setText(total);
                    ints[1] = (Integer.valueOf(product_list.get(1).getId()));
                    lin_b = false;

                } else {
                    ints[1] = 0;
                    lin_chongci.setBackgroundResource(R.drawable.backtextcolor009);
                    no_selection_b.setImageResource(R.drawable.no_selection);
                    lin_quanbu.setBackgroundResource(R.drawable.backtextcolor009);
                    no_selection_d.setImageResource(R.drawable.no_selection);
                    selectedPriceB = 0.00;
                    String total = String.valueOf(selectedPriceA + selectedPriceB + selectedPriceC);
                    total_price.setText(total);
                    lin_b = true;
                }

                break;
            case R.id.lin_qiangfen://第三个
                if (lin_c) {
                    lin_qiangfen.setBackgroundResource(R.drawable.backtextcolor010);
                    no_selection_c.setImageResource(R.drawable.yes_selection);
                    selectedPriceC = Double.valueOf(product_list.get(2).getDiscount_price());
                    String total = String.valueOf(selectedPriceA + selectedPriceB + selectedPriceC);
                    total_price.setText(total);
                    ints[2] = (Integer.valueOf(product_list.get(2).getId()));
                    lin_c = false;

                } else {
                    ints[2] = 0;
                    lin_qiangfen.setBackgroundResource(R.drawable.backtextcolor009);
                    no_selection_c.setImageResource(R.drawable.no_selection);
                    lin_quanbu.setBackgroundResource(R.drawable.backtextcolor009);
                    no_selection_d.setImageResource(R.drawable.no_selection);
                    selectedPriceC = 0.00;
                    String total = String.valueOf(selectedPriceA + selectedPriceB + selectedPriceC);
                    total_price.setText(total);
                    lin_c = true;
                }

                break;
            // Selects all three rows at once by reading entries 0 to 2 of product_list, so it
            // needs at least three entries, which is the case in which rel_quanbu is shown.
            case R.id.lin_quanbu:
                lin_jingjiang.setBackgroundResource(R.drawable.backtextcolor010);
                lin_chongci.setBackgroundResource(R.drawable.backtextcolor010);
                lin_qiangfen.setBackgroundResource(R.drawable.backtextcolor010);
                lin_quanbu.setBackgroundResource(R.drawable.backtextcolor010);
                no_selection_a.setImageResource(R.drawable.yes_selection);
                no_selection_b.setImageResource(R.drawable.yes_selection);
                no_selection_c.setImageResource(R.drawable.yes_selection);
                no_selection_d.setImageResource(R.drawable.yes_selection);
                selectedPriceA = Double.valueOf(product_list.get(0).getDiscount_price());
                selectedPriceB = Double.valueOf(product_list.get(1).getDiscount_price());
                selectedPriceC = Double.valueOf(product_list.get(2).getDiscount_price());
                String total = String.valueOf(selectedPriceA + selectedPriceB + selectedPriceC);
                total_price.setText(total);
                // Fills every id slot from the same three entries whose prices were just summed.
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = (Integer.valueOf(product_list.get(i).getId()));
                }
                break;
            case R.id.goumai://购买
                // A total of zero means no priced row is chosen, so the user is asked to pick a
                // stage and no order is sent.
                if (selectedPriceA + selectedPriceB + selectedPriceC == 0) {
                    ToastUtil.show(this, "请选择购买阶段！", 2);
                } else {
                    // Example: ints of [101, 0, 203] give arrayList [101, 203] and the string
                    // "101,203"; a comma follows every element except the last.
                    for (int i = 0; i < ints.length; i++) {
                        if (ints[i] != 0) {
                            arrayList.add(ints[i]);
                        }
                    }
                    StringBuffer sb = new StringBuffer();
                    if (!arrayList.isEmpty()) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (i < arrayList.size() - 1) {
                                sb.append(String.valueOf(arrayList.get(i)) + ",");
                            } else {
                                sb.append(arrayList.get(i));
                            }
                        }

                        String cat = new String(sb);
                        ILog.d("catStringBuffer==" + cat);
                        getorderId(cat);
                        // Clearing here keeps the ids from this tap out of the list built on the
                        // next tap.
                        arrayList.clear();
                    } else {
                        Toast.makeText(this, "必须选择一项", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    /**
     * Posts the comma-separated product ids to create an order; only a successful response passes
     * the returned order id on to getWeChatInfo.
     */
    private void getorderId(String cat) {
        RequestParams params = new RequestParams();
        params.put("product_id", cat);
        HH.init(Address.COMMITTRUESIMULATIONORDER, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String content) {
                OrderIdBean orderIdBean = JSON.parseObject(content, OrderIdBean.class);
                if (orderIdBean.isSuccess()) {
                    getWeChatInfo(orderIdBean.getEntity().getOrderId());
                }
            }
        }).post();
    }

    private void getWeChatInfo(String ordId) {
        // The order id is saved through SPManager before the payment request, so it stays
        // available after control passes to WeChat.
        SPManager.setOrderid(this, ordId);
        RequestParams params = new RequestParams();
        params.put("order_id", ordId);
        // Unlike the earlier requests, this handler is given the activity; dismissDialog is called
        // in both branches of the callback.
        HH.init(Address.WXURL, params).call(new EntityHttpResponseHandler(this) {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                super.onFailure(arg0, arg1, arg2, arg3);
            }
            @Override
            public void callBack(String content) {
                WeChatApi weChatApi = JSON.parseObject(content, WeChatApi.class);
                // Only the return code "SUCCESS" leads to payment. Any other code records a "支付失败"
                // event with ZhugeSDK and shows the server's return_msg.
                if (weChatApi.getReturn_code().equals("SUCCESS")) {

                    IWXAPI api = WXAPIFactory.createWXAPI(QuanZhenPurchase.this, "YOUR_WECHAT_APP_ID");

                    api.registerApp("YOUR_WECHAT_APP_ID");
                    // The request is filled from the response: the merchant id as partnerId, plus
                    // the prepay id, nonce, timestamp and sign; "Sign=WXPay" is the fixed package
                    // value of a WeChat app-pay request.
                    PayReq req = new PayReq();
                    req.appId = "YOUR_WECHAT_APP_ID";
                    req.partnerId = weChatApi.getMch_id();
                    req.prepayId = weChatApi.getPrepay_id();
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = weChatApi.getNonce_str();
                    req.timeStamp = weChatApi.getTimestamp();
                    req.sign = weChatApi.getSign();
                    dismissDialog();
                    // sendReq hands the request to the WeChat app, and the payment result arrives
                    // outside this callback.
                    api.sendReq(req);
                    dismissDialog();
                } else {
                    ZhugeSDK.getInstance().track(QuanZhenPurchase.this, "支付失败");
                    ToastUtil.show(QuanZhenPurchase.this, "错误：" + weChatApi.getReturn_msg(), 1);
                    dismissDialog();
                }
            }
        }).post();
    }
}
