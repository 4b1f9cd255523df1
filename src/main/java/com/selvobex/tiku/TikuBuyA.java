/*
 * Shows one purchasable question bank and hands the chosen period to the pay screen. initView
 * reads the type extra and binds the views, then initData posts type and the current subject id to
 * the buy-info address. Its callback fills the name, the HTML description, the picture when there
 * is one, and one single-choice row per price, with the first row checked. info and prices are
 * shared between that callback and onClick. onClick uses the checked row position as an index into
 * prices, so the rows and prices must stay in the same order.
 */
package com.selvobex.tiku;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.Constants;
import com.selvobex.entity.TikuBuyInfoE;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.view.NoScrollListView;
import com.selvobex.yishi.PayActivity;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase page of the VIP 高频考点 / 精品试卷 question bank (题库详情): its picture, name and description and the
 * periods on sale; 立即购买 opens the pay screen (goodsType 5) for the chosen period.
 * Extras: title, type (1 高频考点, 2 精品试卷).
 */
public class TikuBuyA extends BaseActivity {

    /**
     * Sent as the request's type parameter; it is 1 when the extra is absent.
     */
    private int type;
    private ImageView iv_img;
    private TextView tv_name, tv_describe, tv_buy;
    private NoScrollListView lv_price;
    /**
     * Null until a successful response arrives, and onClick refuses to buy while it is null.
     */
    private TikuBuyInfoE.EntityBean info;
    /**
     * Kept in the same order as the rows of lv_price, so a checked row position picks the matching
     * price.
     */
    private final List<TikuBuyInfoE.EntityBean.PriceListBean> prices = new ArrayList<>();

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 1);
        setContentViewWhileBar(R.layout.tikubuy_a, getIntent().getStringExtra("title"));
        iv_img = findViewById(R.id.iv_tikubuy_img);
        tv_name = findViewById(R.id.tv_tikubuy_name);
        tv_describe = findViewById(R.id.tv_tikubuy_describe);
        lv_price = findViewById(R.id.lv_tikubuy_price);
        tv_buy = findViewById(R.id.tv_tikubuy_buy);
        // Single-choice mode is what lets setItemChecked and getCheckedItemPosition track a row.
        // Without it no row is ever checked, and every tap on 立即购买 only shows the toast.
        lv_price.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Called after the views are found because the response callback writes into them.
        initData();
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, tv_buy);
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("subjectid", Constants.SUBJECTID);
        HH.init(Address.TKBUYINFO, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                TikuBuyInfoE bean = JSON.parseObject(response, TikuBuyInfoE.class);
                // A failed or empty response only shows the server message; info stays null, so
                // buying is refused.
                if (!bean.isSuccess() || bean.getEntity() == null) {
                    showToast(bean.getMessage());
                    return;
                }
                info = bean.getEntity();
                tv_name.setText(info.getName());
                // The description is HTML, and a null description becomes empty text instead of
                // reaching Html.fromHtml.
                tv_describe.setText(Html.fromHtml(info.getDescribe() == null ? "" : info.getDescribe()));
                // The picture is loaded only when a URL is given; otherwise iv_img keeps its
                // layout visibility.
                if (!TextUtils.isEmpty(info.getImage())) {
                    iv_img.setVisibility(View.VISIBLE);
                    Glide.with(TikuBuyA.this).load(info.getImage()).into(iv_img);
                }
                // Cleared before filling so that prices holds exactly the rows of this response.
                prices.clear();
                if (info.getPrice_list() != null) {
                    prices.addAll(info.getPrice_list());
                }
                List<String> rows = new ArrayList<>();
                for (TikuBuyInfoE.EntityBean.PriceListBean p : prices) {
                    // Row text: month 3 and price 199 give "3个月    ￥199".
                    rows.add(p.getMonth() + "个月    ￥" + p.getPrice());
                }
                lv_price.setAdapter(new ArrayAdapter<>(TikuBuyA.this, android.R.layout.simple_list_item_single_choice, rows));
                // The first period is preselected so 立即购买 works without a tap. With no periods
                // nothing is checked, and buying shows the toast.
                if (rows.size() > 0) {
                    lv_price.setItemChecked(0, true);
                }
            }
        }).post();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_tikubuy_buy:
                // Returns -1 when no row is checked, which the check below turns into the toast.
                int checked = lv_price.getCheckedItemPosition();
                if (info == null || checked < 0 || checked >= prices.size()) {
                    showToast("请选择购买的有效期");
                    return;
                }
                TikuBuyInfoE.EntityBean.PriceListBean price = prices.get(checked);
                Intent intent = new Intent(this, PayActivity.class);
                // The pay screen gets both the bank id (tkId) and the id of the chosen price row
                // (tkMatchId), along with that row's price and months.
                intent.putExtra("goodsType", 5);
                intent.putExtra("tkPrice", price.getPrice());
                intent.putExtra("tkImageUrl", info.getImage());
                intent.putExtra("tkName", info.getName());
                intent.putExtra("tkId", info.getId());
                intent.putExtra("tkMatchId", price.getId());
                intent.putExtra("month", price.getMonth());
                startActivity(intent);
                break;
        }
    }
}
