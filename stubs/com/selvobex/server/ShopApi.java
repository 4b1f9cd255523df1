// Stand-in for the app's API server, which can't be had here: products, orders, payment requests, addresses, regions and gold (endpoint catalog §10).
package com.selvobex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;

/**
 * Products (seed products: kind "tiku" = a subject's question bank, "simulation" = a full-simulation stage) are bought
 * through orders. An order is created unpaid ("0") and can be cancelled ("2") while unpaid. Payment needs the Alipay or
 * WeChat app and their servers, which can't be reached here: the server answers with a payment request signed by its
 * own merchant keys (made at start) and remembers it on the order, and the order stays unpaid. A paid order ("1") of a
 * question bank would entitle its buyer for the product's months (buyInfo). Gold: plan-day rewards are claimed here;
 * records can be hidden, which leaves the balance as it is.
 */
public class ShopApi extends Api {
    private static final String MOBILE = "^1\\d{10}$";
    private static final int MAX_ADDRESSES = 5;
    private final UserData ud;
    /** Merchant keys of this server: RSA for Alipay order strings, a random key for WeChat signatures. */
    private KeyPair alipayKey;
    private final String wechatKey;

    public ShopApi(Store st) {
        super(st);
        ud = st.userData;
        wechatKey = st.token(32);
    }

    @Override
    public void register(ApiServer s) {
        s.on("info/showMyOrderInfo", this::orders);
        s.on("info/cancelOrderForApp", this::cancel);
        s.on("info/orderDetail", this::orderDetail);
        s.on("info/commitOrderInOrderForApp", this::orderToPay);
        s.on("privilege/complete", this::paidCoupons);
        s.on("OpenPay/alipay_url/orderid/*", this::alipay);
        s.on("shop/wxurl", this::wechat);
        s.on("NewTiku/buyTikuDetail", this::tikuProduct);
        s.on("Privilege/tikuorder", this::tikuQuote);
        s.on("shop/commitTikuOrder", this::tikuOrder);
        s.on("NewTiku/getBuyTikuTitleList", this::paidPapers);
        s.on("NewTiku/getFullTrueSimulation", this::simulations);
        s.on("NewTiku/fullTrueSimulationConfirmOrderInfo", this::simulationQuote);
        s.on("NewTiku/commitTrueSimulationOrder", this::simulationOrder);
        s.on("info/addressListForApp", this::addresses);
        s.on("info/saveAddressShowListForApp", this::address);
        s.on("info/addAddressForApp", r -> saveAddress(r, false));
        s.on("info/saveAddressForApp", r -> saveAddress(r, true));
        s.on("info/delAddressForApp", this::deleteAddress);
        s.on("info/setDefaultAddressForApp", this::setDefault);
        s.on("getCtiyListForApps/*", this::regions);
        s.on("JinTiKuIndex/getGoldCoinRecordList", this::goldRecords);
        s.on("JinTiKuIndex/clearGoldCoinRecord", this::clearGoldRecords);
        s.on("JinTiKuIndex/receiveGoldCoin", this::receiveGold);
    }

    private JSONObject pay() {
        return st.seed.getJSONObject("pay");
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String time(long ms) {
        return ms == 0 ? "" : fmt(ms, "yyyy-MM-dd HH:mm:ss");
    }

    // ---- products and entitlements ----

    /** The subject's question bank product, or null. */
    private JSONObject tikuOf(String subject) {
        for (JSONObject p : st.list("product", "subject_id", subject)) if ("tiku".equals(p.getString("kind"))) return p;
        return null;
    }

    private List<JSONObject> stagesOf(String subject) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : st.list("product", "subject_id", subject)) if ("simulation".equals(p.getString("kind"))) out.add(p);
        return out;
    }

    /** End (ms) of the user's latest entitlement to the product from paid orders, 0 when never bought. */
    long entitledUntil(Store.User u, String productId) {
        long until = 0;
        for (JSONObject ord : ud.orders.values()) {
            if (ord.getIntValue("user_id") != u.id || !"1".equals(ord.getString("payment_status"))) continue;
            for (Object x : ord.getJSONArray("items")) {
                JSONObject item = (JSONObject) x;
                JSONObject p = st.get("product", item.getString("product_id"));
                if (p == null || !productId.equals(p.getString("id"))) continue;
                LocalDate from = new Date(Math.max(until, ord.getLongValue("trade_success_time"))).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                until = from.plusMonths(p.getIntValue("month")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            }
        }
        return until;
    }

    /** 题库 product page: the subject's bank with its one price option (id = product id). */
    private Object tikuProduct(Req r) {
        JSONObject p = tikuOf(r.subject(r.user(), "subjectid", "new_subject_id"));
        if (p == null) return fail("暂无可购买的题库");
        return ok(o("id", p.getString("id"), "name", p.getString("name"), "image", r.url(p.getString("image")),
                "describe", "原价￥" + p.getString("price") + "，现价￥" + p.getString("discount_price") + "，有效期" + p.getString("month") + "个月",
                "price_list", a(Collections.singletonList(o("id", p.getString("id"), "month", p.getString("month"), "price", p.getString("discount_price"))))));
    }

    /** The product a tiku purchase names (tkId / id) with its price option (tkMatchId / match_id). */
    private JSONObject tikuOffer(String id, String matchId) {
        JSONObject p = st.get("product", id);
        return p == null || !"tiku".equals(p.getString("kind")) || !matchId.isEmpty() && !matchId.equals(p.getString("id")) ? null : p;
    }

    /** Price quote; the price is the server's, whatever the app sends. No coupons exist here. */
    private Object tikuQuote(Req r) {
        JSONObject p = tikuOffer(r.s("tkId"), r.s("tkMatchId"));
        if (p == null) return fail("商品不存在");
        if (!r.s("checkCoupon").isEmpty()) return fail("优惠券不可用");
        return ok(o("shopInfo", o("tkMatchId", p.getString("id"), "tkid", p.getString("id"), "tkImageUrl", r.url(p.getString("image")),
                "tkName", p.getString("name"), "tkprice", p.getString("discount_price")),
                "dataInfo", o("usable_by_amount", "0", "actual_required_amount", p.getString("discount_price"), "offset_by_amount", "0.00", "privilege_id", ""),
                "usablelist", new JSONArray()));
    }

    private Object tikuOrder(Req r) {
        Store.User u = r.need();
        JSONObject p = tikuOffer(r.s("id"), r.s("match_id"));
        if (p == null) return fail("商品不存在");
        if (!r.s("coupon_id").isEmpty() || !r.s("checkCoupon").isEmpty()) return fail("优惠券不可用");
        return ok("下单成功", o("orderId", newOrder(r, u, Collections.singletonList(p)).getString("order_id")));
    }

    /** buyInfo status: 1 bought and valid (days left), 2 never bought, 3 expired; the papers are the subject's chapters. */
    private Object paidPapers(Req r) {
        Store.User u = r.user();
        String subject = r.subject(u, "subjecid", "new_subject_id");
        if (st.get("subject", subject) == null) return fail("科目不存在");
        JSONObject p = tikuOf(subject);
        long until = u == null || p == null ? 0 : entitledUntil(u, p.getString("id"));
        long now = System.currentTimeMillis();
        int status = until > now ? 1 : until > 0 ? 3 : 2;
        String days = status == 1 ? String.valueOf((until - now + 86_399_999L) / 86_400_000L) : "0";
        String suffix = r.i("type", 1) == 2 ? "精品试卷" : "高频考题";
        List<JSONObject> papers = new ArrayList<>();
        for (JSONObject ch : st.list("chapter", "subject_id", subject))
            papers.add(o("id", ch.getLongValue("id"), "subjectid", subject, "examname", ch.getString("name") + suffix));
        return ok(o("buyInfo", o("status", status, "days", days), "productInfo", a(papers)));
    }

    private Object simulations(Req r) {
        List<JSONObject> exams = new ArrayList<>();
        String subject = r.subject(r.user(), "subject_id", "new_subject_id");
        if (st.get("subject", subject) == null) return fail("请先选择科目");
        for (JSONObject p : stagesOf(subject))
            exams.add(o("id", p.getString("id"), "name", p.getString("name"), "price", p.getString("price"), "discount_price", p.getString("discount_price")));
        return ok(a(Collections.singletonList(o("name", st.get("subject", subject).getString("name"), "exams", a(exams)))));
    }

    private Object simulationQuote(Req r) {
        JSONObject p = st.get("product", r.s("product_id"));
        if (p == null || !"simulation".equals(p.getString("kind"))) return fail("商品不存在");
        List<JSONObject> stages = new ArrayList<>();
        for (JSONObject s : stagesOf(p.getString("subject_id"))) {
            if (stages.size() == 3) break;
            stages.add(o("id", s.getString("id"), "product_name", s.getString("name"), "discount_price", s.getString("discount_price")));
        }
        return ok(o("product_info", o("product_name", p.getString("name"), "discount_price", p.getString("discount_price")),
                "effective_date", LocalDate.now().plusMonths(p.getIntValue("month")).format(Store.YMD), "month", p.getString("month"), "product_list", a(stages)));
    }

    /** product_id: comma-separated stage ids of one subject. */
    private Object simulationOrder(Req r) {
        Store.User u = r.need();
        List<JSONObject> items = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String id : r.s("product_id").split(",")) {
            JSONObject p = st.get("product", id.trim());
            if (p == null || !"simulation".equals(p.getString("kind"))) return fail("商品不存在");
            if (!items.isEmpty() && !items.get(0).getString("subject_id").equals(p.getString("subject_id"))) return fail("商品不存在");
            if (seen.add(p.getString("id"))) items.add(p);
        }
        if (items.isEmpty()) return fail("请选择购买阶段！");
        return ok("下单成功", o("orderId", newOrder(r, u, items).getString("order_id")));
    }

    // ---- orders ----

    private JSONObject defaultAddress(Store.User u) {
        for (JSONObject a : ud.addresses.values()) if (a.getIntValue("user_id") == u.id && "1".equals(a.getString("is_default"))) return a;
        return null;
    }

    private JSONObject newOrder(Req r, Store.User u, List<JSONObject> products) {
        long now = System.currentTimeMillis();
        BigDecimal total = BigDecimal.ZERO;
        JSONArray items = new JSONArray();
        for (JSONObject p : products) {
            total = total.add(new BigDecimal(p.getString("discount_price")));
            items.add(o("product_id", p.getString("id"), "itemName", p.getString("name"), "itemPicture", r.url(p.getString("image")),
                    "currentPrice", p.getString("discount_price"), "originalPrice", p.getString("price"), "itemCount", "1", "itemType", p.getString("kind")));
        }
        JSONObject addr = defaultAddress(u);
        String id = fmt(now, "yyyyMMddHHmmss") + String.format("%04d", st.nextId() % 10000);
        JSONObject ord = o("order_id", id, "user_id", u.id, "items", items, "price", money(total), "freight", "0.00",
                "actual_required_amount", money(total), "payment_status", "0", "pay_type", "", "prepay_id", "",
                "receiver_name", addr == null ? "" : addr.getString("receiver_name"), "contact_mobile", addr == null ? "" : addr.getString("contact_telephone"),
                "post_address", addr == null ? "" : fullAddress(addr), "create_time", now, "trade_success_time", 0L);
        ud.orders.put(id, ord);
        return ord;
    }

    private JSONObject order(Store.User u, String id) {
        JSONObject o = ud.orders.get(id);
        return o == null || u == null || o.getIntValue("user_id") != u.id ? null : o;
    }

    private static List<JSONObject> items(JSONObject ord) {
        List<JSONObject> out = new ArrayList<>();
        for (Object x : ord.getJSONArray("items")) {
            JSONObject i = (JSONObject) x;
            out.add(o("itemId", i.getString("product_id"), "itemName", i.getString("itemName"), "itemPicture", i.getString("itemPicture"),
                    "currentPrice", i.getString("currentPrice"), "originalPrice", i.getString("originalPrice"), "unit_price", i.getString("currentPrice"),
                    "itemCount", i.getString("itemCount"), "itemType", i.getString("itemType")));
        }
        return out;
    }

    /** type ever (all but cancelled) | nopayorder | payorder, newest first, page (from 1) of num. */
    private Object orders(Req r) {
        Store.User u = r.need();
        String type = r.s("type");
        int page = Math.max(1, r.i("page", 1)), num = Math.max(1, r.i("num", 10));
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject ord : ud.orders.values()) {
            if (ord.getIntValue("user_id") != u.id) continue;
            String s = ord.getString("payment_status");
            if ("nopayorder".equals(type) ? "0".equals(s) : "payorder".equals(type) ? "1".equals(s) : !"2".equals(s)) mine.add(0, ord);
        }
        List<JSONObject> list = new ArrayList<>();
        for (int i = (page - 1) * num; i < mine.size() && i < page * num; i++) {
            JSONObject ord = mine.get(i);
            list.add(o("order_id", ord.getString("order_id"), "payment_status", ord.getString("payment_status"), "price", ord.getString("price"),
                    "freight", ord.getString("freight"), "orderDetail", a(items(ord)), "groupBookingInfo", new JSONArray()));
        }
        return ok(o("totalPage", (mine.size() + num - 1) / num, "orderInfo", a(list)));
    }

    private Object cancel(Req r) {
        Store.User u = r.need();
        JSONObject ord = order(u, r.s("orderId"));
        if (ord == null || "2".equals(ord.getString("payment_status"))) return fail("订单不存在");
        if ("1".equals(ord.getString("payment_status"))) return fail("订单已支付，不能取消");
        ord.put("payment_status", "2");
        return ok("取消成功", null);
    }

    private Object orderDetail(Req r) {
        Store.User u = r.need();
        JSONObject ord = order(u, r.s("orderid"));
        if (ord == null) return fail("订单不存在");
        return ok(o("order_id", ord.getString("order_id"), "actual_required_amount", ord.getString("actual_required_amount"),
                "freight", ord.getString("freight"), "create_time", time(ord.getLongValue("create_time")),
                "trade_success_time", time(ord.getLongValue("trade_success_time")), "receiver_name", ord.getString("receiver_name"),
                "post_address", ord.getString("post_address"), "order_items_list", a(items(ord))));
    }

    /** After a payment: the coupons the paid order brought (this server issues none); an unpaid order is refused. */
    private Object paidCoupons(Req r) {
        JSONObject ord = order(r.need(), r.s("orderid"));
        if (ord == null) return fail("订单不存在");
        if (!"1".equals(ord.getString("payment_status"))) return fail("订单未支付");
        return ok(new JSONArray());
    }

    /** Why the order can't be paid, or null. */
    private static String notPayable(JSONObject ord) {
        if (ord == null) return "订单不存在";
        if ("1".equals(ord.getString("payment_status"))) return "订单已支付";
        if ("2".equals(ord.getString("payment_status"))) return "订单已取消";
        return null;
    }

    /** The unpaid order as the pay screen shows it. */
    private Object orderToPay(Req r) {
        Store.User u = r.need();
        JSONObject ord = order(u, r.s("orderid"));
        String err = notPayable(ord);
        if (err != null) return fail(err);
        return ok(o("id", ord.getString("order_id"), "actual_required_amount", ord.getString("actual_required_amount"),
                "total_items_amount", ord.getString("price"), "express_charge", ord.getString("freight"), "offset_by_amount", "0.00",
                "pay_type", ord.getString("pay_type"), "receiver_name", ord.getString("receiver_name"), "contact_mobile", ord.getString("contact_mobile"),
                "post_address", ord.getString("post_address"), "order_items_list", a(items(ord))));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Raw Alipay app-pay order string for the SDK (signed SHA256withRSA with this server's key); errors are HTTP 400. */
    private Object alipay(Req r) throws Exception {
        Store.User u = r.user();
        if (u == null) throw new ApiServer.Halt(403, fail("请先登录"));
        JSONObject ord = order(u, r.rest.trim());
        String err = notPayable(ord);
        if (err != null) throw new ApiServer.Halt(400, fail(err));
        JSONObject biz = o("out_trade_no", ord.getString("order_id"), "total_amount", ord.getString("actual_required_amount"),
                "subject", ((JSONObject) ord.getJSONArray("items").get(0)).getString("itemName"), "product_code", "QUICK_MSECURITY_PAY",
                "timeout_express", "30m");
        TreeMap<String, String> p = new TreeMap<>();
        p.put("app_id", pay().getString("alipay_app_id"));
        p.put("biz_content", JSON.toJSONString(biz));
        p.put("charset", "utf-8");
        p.put("format", "json");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "RSA2");
        p.put("timestamp", fmt(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        p.put("version", "1.0");
        StringBuilder content = new StringBuilder(), out = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (content.length() > 0) {
                content.append('&');
                out.append('&');
            }
            content.append(e.getKey()).append('=').append(e.getValue());
            out.append(e.getKey()).append('=').append(enc(e.getValue()));
        }
        // The RSA pair is made on the first Alipay request and kept only in memory, so each
        // restart signs with a new key. Alipay checks signatures against a key the merchant has
        // registered with it, and this one is not registered.
        if (alipayKey == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            alipayKey = g.generateKeyPair();
        }
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(alipayKey.getPrivate());
        sig.update(content.toString().getBytes(StandardCharsets.UTF_8));
        out.append("&sign=").append(enc(Base64.getEncoder().encodeToString(sig.sign())));
        ord.put("pay_type", "alipay");
        return out.toString();
    }

    /** WeChat app-pay parameters (no envelope): return_code SUCCESS with a prepay id and signature, else FAIL with return_msg. */
    private Object wechat(Req r) throws Exception {
        Store.User u = r.user();
        JSONObject ord = order(u, r.s("order_id"));
        String err = u == null ? "请先登录" : notPayable(ord);
        if (err != null) return o("return_code", "FAIL", "return_msg", err);
        // The prepay id is made up here from the time and a random token. With WeChat Pay, a
        // prepay id comes from WeChat's own order call, so the WeChat app has no order behind this
        // one, and paying with it never marks the order paid.
        String prepay = "wx" + fmt(System.currentTimeMillis(), "yyyyMMddHHmmss") + st.token(18), nonce = st.token(32);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000), appid = pay().getString("wechat_app_id"), mch = pay().getString("wechat_mch_id");
        String content = "appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + mch + "&prepayid=" + prepay
                + "&timestamp=" + timestamp + "&key=" + wechatKey;
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))) sign.append(String.format("%02X", b));
        ord.put("pay_type", "wechat");
        ord.put("prepay_id", prepay);
        return o("return_code", "SUCCESS", "return_msg", "OK", "appid", appid, "mch_id", mch, "prepay_id", prepay, "nonce_str", nonce,
                "timestamp", timestamp, "sign", sign.toString());
    }

    // ---- addresses and regions ----

    private String fullAddress(JSONObject a) {
        return st.name("region", a.getString("province_id")) + st.name("region", a.getString("city_id"))
                + st.name("region", a.getString("district_id")) + a.getString("receipt_address");
    }

    private List<JSONObject> addressesOf(Store.User u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : ud.addresses.values()) if (a.getIntValue("user_id") == u.id) out.add(a);
        return out;
    }

    private JSONObject addressRow(JSONObject a) {
        return o("id", a.getString("id"), "receiver_name", a.getString("receiver_name"), "contact_telephone", a.getString("contact_telephone"),
                "receipt_address", a.getString("receipt_address"), "province_id", a.getString("province_id"), "city_id", a.getString("city_id"),
                "district_id", a.getString("district_id"), "provinceName", st.name("region", a.getString("province_id")),
                "cityName", st.name("region", a.getString("city_id")), "districtName", st.name("region", a.getString("district_id")),
                "if_this_address_as_default_one", a.getString("is_default"));
    }

    private Object addresses(Req r) {
        Store.User u = r.need();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : addressesOf(u)) list.add(addressRow(a));
        return ok(a(list));
    }

    private JSONObject ownAddress(Store.User u, String id) {
        JSONObject a = ud.addresses.get(id);
        return a == null || a.getIntValue("user_id") != u.id ? null : a;
    }

    private Object address(Req r) {
        Store.User u = r.need();
        JSONObject a = ownAddress(u, r.s("id"));
        if (a == null) return fail("地址不存在");
        return ok(a(Collections.singletonList(addressRow(a))));
    }

    /** The region if it exists under the given parent (null = a province). */
    private boolean inRegion(String id, String parent) {
        JSONObject reg = st.get("region", id);
        return reg != null && Objects.equals(parent, reg.getString("parent_id"));
    }

    private void makeDefault(Store.User u, JSONObject a) {
        for (JSONObject x : addressesOf(u)) x.put("is_default", x == a ? "1" : "0");
    }

    private Object saveAddress(Req r, boolean edit) {
        Store.User u = r.need();
        JSONObject a = null;
        if (edit && (a = ownAddress(u, r.s("id"))) == null) return fail("地址不存在");
        if (!edit && addressesOf(u).size() >= MAX_ADDRESSES) return fail("地址最多可以创建五个");
        String name = r.s("receiver_name"), phone = r.s("contact_telephone"), detail = r.s("receipt_address");
        String province = r.s("province_id"), city = r.s("city_id"), district = r.s("district_id");
        if (name.isEmpty()) return fail("请输入姓名");
        if (name.length() > 20) return fail("姓名不能超过20个字");
        if (!phone.matches(MOBILE)) return fail("请输入正确的电话");
        if (!inRegion(province, null)) return fail("请选择省份");
        if (!inRegion(city, province)) return fail("请选择城市");
        if (!inRegion(district, city)) return fail("请选择区县");
        if (detail.length() < 5) return fail("详细地址输入不得少于五个字");
        if (detail.length() > 100) return fail("详细地址不能超过100个字");
        if (a == null) {
            a = o("id", String.valueOf(st.nextId()), "user_id", u.id, "is_default", "0");
            ud.addresses.put(a.getString("id"), a);
        }
        a.put("receiver_name", name);
        a.put("contact_telephone", phone);
        a.put("province_id", province);
        a.put("city_id", city);
        a.put("district_id", district);
        a.put("receipt_address", detail);
        if ("1".equals(r.s("addressDefault")) || defaultAddress(u) == null) makeDefault(u, a);
        else if ("1".equals(a.getString("is_default"))) a.put("is_default", "0");
        if (defaultAddress(u) == null) makeDefault(u, addressesOf(u).get(0));
        return ok(edit ? "修改成功" : "添加成功", null);
    }

    private Object deleteAddress(Req r) {
        Store.User u = r.need();
        JSONObject a = ownAddress(u, r.s("id"));
        if (a == null) return fail("地址不存在");
        ud.addresses.remove(a.getString("id"));
        List<JSONObject> rest = addressesOf(u);
        if ("1".equals(a.getString("is_default")) && !rest.isEmpty()) makeDefault(u, rest.get(0));
        return ok("删除成功", null);
    }

    private Object setDefault(Req r) {
        Store.User u = r.need();
        JSONObject a = ownAddress(u, r.s("id"));
        if (a == null) return fail("地址不存在");
        if ("1".equals(a.getString("is_default"))) return fail("请勿重复设置");
        makeDefault(u, a);
        return ok("设置成功", null);
    }

    /** Provinces for an empty parent, else the parent's cities or districts. */
    private Object regions(Req r) {
        String parent = r.rest.trim();
        if (!parent.isEmpty() && st.get("region", parent) == null) return fail("地区不存在");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject reg : st.list("region", "parent_id", parent.isEmpty() ? null : parent))
            list.add(o("id", reg.getString("id"), "name", reg.getString("name")));
        return ok(a(list));
    }

    // ---- gold ----

    /** Visible records by day, newest first. Read without a success check. */
    private Object goldRecords(Req r) {
        Store.User u = r.need();
        Map<String, List<JSONObject>> byDate = new LinkedHashMap<>();
        for (int i = u.goldRecords.size() - 1; i >= 0; i--) {
            JSONObject g = u.goldRecords.get(i);
            if (g.getBooleanValue("deleted")) continue;
            long t = g.getLongValue("created_time");
            byDate.computeIfAbsent(fmt(t, "yyyy-MM-dd"), k -> new ArrayList<>()).add(o("id", g.getString("id"), "remark", g.getString("remark"),
                    "created_time", fmt(t, "HH:mm"), "type", g.getString("type"), "gold_coin_number", g.getString("gold_coin_number")));
        }
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> e : byDate.entrySet()) list.add(o("date", e.getKey(), "list", a(e.getValue())));
        return ok(o("record_list", a(list)));
    }

    /** Hides one record (is_all 0) or all (is_all 1); the balance stays. */
    private Object clearGoldRecords(Req r) {
        Store.User u = r.need();
        boolean all = r.i("is_all", 0) == 1;
        int n = 0;
        for (JSONObject g : u.goldRecords)
            if (!g.getBooleanValue("deleted") && (all || g.getString("id").equals(r.s("record_id")))) {
                g.put("deleted", true);
                n++;
            }
        if (n == 0) return fail(all ? "暂无金币记录" : "记录不存在");
        return ok(all ? "已清空" : "删除成功", null);
    }

    /** Plan-day reward: source_type 2 = an AI plan day id, 3 = a regular plan id (its day of today); once per done day. */
    private Object receiveGold(Req r) {
        Store.User u = r.need();
        PracticeData pd = st.practice;
        JSONObject day = null;
        if (r.i("source_type", 0) == 2) {
            day = pd.day(u, r.s("product_id"));
            if (day != null && !"ai".equals(day.getString("kind"))) day = null;
        } else if (r.i("source_type", 0) == 3) {
            JSONObject plan = pd.plan(u, r.s("product_id"));
            if (plan != null && "regular".equals(plan.getString("kind")))
                for (JSONObject d : pd.days(plan)) if (PracticeData.today().equals(d.getString("date"))) day = d;
        } else {
            return fail("参数错误");
        }
        if (day == null || !PracticeData.done(day)) return fail("完成今日刷题任务后才能领取");
        if (day.getIntValue("receive_gold_coin_status") == 1) return fail("已领取过该奖励");
        int reward = st.seed.getJSONObject("gold").getIntValue("plan_day_reward");
        day.put("receive_gold_coin_status", 1);
        st.addGold(u, reward, "完成刷题计划" + day.getString("name"));
        return ok("领取成功，获得" + reward + "金币", null);
    }
}
