/*
 * Robolectric tests that drive the order, payment and delivery-address screens through AppDriver
 * while reading and changing the in-process server's Store directly. Each test logs in first,
 * because orderBank sends the ticket that login leaves in SPManager. Orders are seeded through the
 * same checkout endpoint the app calls, and addresses are written straight into the store's map.
 * Tests then set fields such as payment_status on those JSON records to play server-side events,
 * and assert on both the screen and the records. The list helpers re-measure and lay out XListView
 * by hand, because nothing else lays it out again after a scroll.
 */
package com.selvobex.yishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvobex.application.SPManager;
import com.selvobex.host.AppDriver;
import com.selvobex.login.CodeLoginActivity;
import com.selvobex.server.Store;
import com.selvobex.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Orders, payment and delivery addresses (L1–L8); OrderManageA is started by the host. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private final AppDriver app = new AppDriver();
    /**
     * The server's data, shared with the app under test; tests read it to check what the app sent
     * and write it to change what the server answers next.
     */
    private final Store store = AppDriver.server().store;

    /** Logs in by SMS code as a 护士资格·专业实务 user and waits for the home screen. */
    private Store.User login(String phone) {
        // The subject is chosen on the account before the app logs in, so the login lands on the
        // home screen instead of the subject picker.
        Store.User u = store.createUser(phone);
        store.chooseSubject(u, "3701");
        app.loginBySms(phone);
        // Bounded at 20 settles, so a login that never leaves the code screen ends the loop
        // instead of hanging, and the next assertion reports it.
        for (int i = 0; i < 20 && app.top() instanceof CodeLoginActivity; i++) {
            app.settle();
        }
        return u;
    }

    /**
     * Scans every stored order and keeps those whose user_id equals the user's id as an int; the
     * result follows the store map's iteration order.
     */
    private List<JSONObject> ordersOf(Store.User u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : store.userData.orders.values()) {
            if (o.getIntValue("user_id") == u.id) {
                out.add(o);
            }
        }
        return out;
    }

    private List<JSONObject> addressesOf(Store.User u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : store.userData.addresses.values()) {
            if (a.getIntValue("user_id") == u.id) {
                out.add(a);
            }
        }
        return out;
    }

    /** Orders a question bank as the checkout does (TKCOMMIT), to have orders to list. */
    private void orderBank() throws Exception {
        // Posts the same form the app's checkout posts (id and match_id 501), authenticated by the
        // ticket header; the server then records an unpaid order for the logged-in user.
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server().base() + "shop/commitTikuOrder").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("ticket", SPManager.getTicket(RuntimeEnvironment.getApplication()));
        try (OutputStream out = c.getOutputStream()) {
            out.write("id=501&match_id=501".getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200 fails the test here, rather than leaving later order counts to fail
        // with no cause shown.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** The checkout of a question bank as the host starts it (PayActivity's extras). */
    private Intent bankCheckout() {
        // goodsType, tkPrice and month are the extras PayActivity reads; tkPrice is a string, and
        // l4 shows the screen reformats it as 99.0.
        return new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("goodsType", 5).putExtra("tkPrice", "99.00").putExtra("tkImageUrl", "img/product-501.png")
                .putExtra("tkName", "护士资格·专业实务精品题库").putExtra("tkId", "501").putExtra("tkMatchId", "501")
                .putExtra("month", "12");
    }

    private String text(String idName) {
        // Returns null when no view has that id name; a view that is not a TextView makes the cast
        // throw.
        android.widget.TextView v = (android.widget.TextView) app.find(idName);
        return v == null ? null : v.getText().toString();
    }

    /** Rows of data an XListView holds (without its header and footer). */
    private int rows(String listId) {
        XListView list = (XListView) app.find(listId);
        // Subtracts the non-data rows: a list with one header, one footer and ten orders has
        // getCount 12, giving 10.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Scrolls the list to its end and taps its footer (查看更多), as the user loads the next page. */
    private void loadMore(String listId) {
        XListView list = (XListView) app.find(listId);
        list.setSelection(list.getCount() - 2); // the last row (the footer can't be selected)
        // Without a new layout the rows at the new selection are not created, so the footer would
        // not be found among the children.
        relayout(list);
        tapIn(listId, "查看更多");
    }

    /** Lays the list out again at its size, as the next frame would after a scroll. */
    private void relayout(View list) {
        // Measures at exactly the current width and height and lays out at the current bounds, so
        // only the children change, as in a frame after scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        app.settle();
    }

    /** Drags the list down from its top and lets go, as the user pulls to refresh. */
    private void pullToRefresh(String listId) {
        XListView list = (XListView) app.find(listId);
        // The list is first moved back to its first row, so the drag starts at its top.
        list.setSelection(0);
        relayout(list);
        // Every event shares one timestamp and calls onTouchEvent directly, skipping touch
        // dispatch and the parent views.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Twelve moves from y 60 to 610 in steps of 50 drag 600 pixels below the down point at y
        // 10 before the finger lifts.
        for (int y = 60; y <= 610; y += 50) {
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 610, 0));
        app.settle();
    }

    /** The shown view in this root with the text, or the first shown view with the id name. */
    private static View find(View v, String text) {
        // A hidden or gone view is skipped with its whole subtree, so a hidden footer yields null;
        // l1 relies on this to see that the last page is loaded.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the whole text counts; the search is depth-first and returns the
        // first match in child order.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the first shown view with this text inside the view with the id name (one page of a pager). */
    private void tapIn(String idName, String text) {
        // Searching only inside that view keeps a tab that is not shown, or another list with the
        // same button text, from being matched.
        tap(find(app.find(idName), text));
    }

    /** Taps the view, as a touch reaches the nearest view that handles clicks. */
    private void tap(View v) {
        // A missing view fails here as an assertion, not as a NullPointerException inside the
        // loop.
        assertNotNull(v);
        // Climbs to the nearest ancestor with a click listener; if none has one, the root is
        // clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Settling runs the work that the click posts, such as requests, dialogs and activity
        // starts, before the test asserts.
        app.settle();
    }

    private JSONObject address(Store.User u, String name, String district, String isDefault) {
        JSONObject a = new JSONObject();
        // The id comes from the store's counter and also keys the map, so the app's requests by id
        // find this record.
        a.put("id", String.valueOf(store.nextId()));
        a.put("user_id", u.id);
        a.put("receiver_name", name);
        a.put("contact_telephone", "13800138000");
        a.put("province_id", "110000");
        a.put("city_id", "110100");
        a.put("district_id", district);
        a.put("receipt_address", "中关村大街27号");
        // is_default is kept as the string "1" or "0", matching the values the tests later compare
        // after the app changes a default.
        a.put("is_default", isDefault);
        // The returned object is the one in the map, so the test sees later server changes to this
        // record through it.
        store.userData.addresses.put(a.getString("id"), a);
        return a;
    }

    @Test
    public void l1_ordersAreListedByStatePageByPage() throws Exception {
        Store.User u = login("13900160003");
        // Twelve orders are two more than the first page of the all-orders tab holds.
        for (int i = 0; i < 12; i++) {
            orderBank();
        }
        ordersOf(u).get(0).put("payment_status", "1"); // the payment provider told the server
        app.start(OrderManageA.class);
        app.tap("我的订单");
        assertEquals(OrderListA.class, app.top().getClass());
        // The first page holds 10; one load more adds the other 2.
        assertEquals(10, rows("all_order_list"));
        loadMore("all_order_list");
        assertEquals(12, rows("all_order_list"));

        app.tap("待付款");
        // The unpaid tab pages by 5: 11 unpaid orders (12 less the paid one) load as 5, then 10,
        // then 11.
        assertEquals(5, rows("paying_order_list"));
        loadMore("paying_order_list");
        loadMore("paying_order_list");
        assertEquals(11, rows("paying_order_list"));
        // After the last page the footer is hidden, so no visible view has its text.
        assertEquals(null, find(app.find("paying_order_list"), "查看更多"));

        app.tap("待收货");
        // Only the order marked paid is listed here, with its paid label.
        assertEquals(1, rows("wait_order_list"));
        assertNotNull(find(app.find("wait_order_list"), "已支付"));
    }

    @Test
    public void l1_unpaidOrderIsCancelledAndTheListRefreshed() throws Exception {
        Store.User u = login("13900160005");
        orderBank();
        orderBank();
        app.start(OrderManageA.class);
        app.tap("我的订单");
        // The second record in store order is taken as the newest, which the test expects at the
        // top of the list, where tapIn finds the first cancel button.
        String newest = ordersOf(u).get(1).getString("order_id");
        tapIn("all_order_list", "取消订单");
        // Cancelling first asks for confirmation in a dialog.
        assertTrue(app.shownText().contains("确定要取消订单吗？"));
        app.tap("确定");
        assertTrue(AppDriver.toasts().contains("取消成功"));
        // The server marks a cancelled order with payment_status 2, and the all-orders tab drops
        // it at once.
        assertEquals("2", store.userData.orders.get(newest).getString("payment_status"));
        assertEquals(1, rows("all_order_list"));

        app.tap("待付款");
        assertEquals(2, rows("paying_order_list")); // loaded before the cancel
        // The unpaid tab changes only when it loads again, which pulling to refresh does.
        pullToRefresh("paying_order_list");
        assertEquals(1, rows("paying_order_list"));
        assertEquals(null, find(app.find("paying_order_list"), "订单号：" + newest));
    }

    @Test
    public void l1_goShoppingClosesTheOrderScreens() {
        login("13900160006");
        app.start(OrderManageA.class);
        app.tap("我的订单");
        // With no orders, the empty state and its shopping button are shown.
        assertTrue(app.shownText().contains("暂无订单"));
        app.tap("去逛逛");
        // The shopping button leaves the order screens, leaving the home screen on top.
        assertEquals(com.selvobex.home.MainActivity.class, app.top().getClass());
    }

    @Test
    public void l2_orderDetailsAndTheServicePhone() throws Exception {
        Store.User u = login("13900160007");
        orderBank();
        JSONObject order = ordersOf(u).get(0);
        app.start(OrderManageA.class);
        app.tap("我的订单");
        tapIn("all_order_list", "护士资格·专业实务精品题库");
        assertEquals(OrderInfoA.class, app.top().getClass());
        // An unpaid order shows that state and the order number exactly as the server stored it.
        assertEquals("订单未支付", text("tv_orderinfo_state1"));
        assertEquals(order.getString("order_id"), text("tv_orderinfo_ordernum"));
        assertEquals("￥99.00", text("tv_orderinfo_price"));
        // The time label ends in an empty value for this unpaid order.
        assertEquals("下单时间: ", text("paytime"));
        assertTrue(app.shownText().contains("价格：￥99.00"));
        app.tap("tv_while_right");
        // Robolectric records started activities without running them, so the dial intent is read
        // back here; the test checks its action and number.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }

    @Test
    public void l3_payingAnOrderEndsUnpaidWithoutPaymentApps() throws Exception {
        Store.User u = login("13900160008");
        orderBank();
        JSONObject order = ordersOf(u).get(0);
        app.start(OrderManageA.class);
        app.tap("我的订单");
        tapIn("all_order_list", "护士资格·专业实务精品题库");
        app.tap("立即支付");
        // Paying opens the payment screen with the order's title and price.
        assertEquals(OrderPayA.class, app.top().getClass());
        assertEquals("护士资格·专业实务精品题库", text("mianshou_title"));
        assertEquals("￥99.00", text("really_price"));
        // The first submit, before any choice, reports that the WeChat client is missing, so
        // WeChat is the preselected method.
        app.tap("submit");
        assertTrue(AppDriver.toasts().contains("请安装微信客户端"));
        app.tap("支付宝支付");
        app.tap("submit");
        // Three seconds lets the Alipay attempt finish and report failure.
        app.waitSeconds(3);
        assertTrue(AppDriver.toasts().contains("支付失败"));
        // A failed payment leaves the order unpaid but records alipay as its pay type.
        assertEquals("0", order.getString("payment_status"));
        assertEquals("alipay", order.getString("pay_type"));

        order.put("payment_status", "2"); // cancelled meanwhile on another device
        app.back();
        app.tap("立即支付");
        // Tapping pay again makes the details screen check the order's state, and a cancelled
        // order is refused with a toast.
        assertTrue(AppDriver.toasts().contains("订单异常"));
    }

    @Test
    public void l4_bankCheckoutCreatesAnUnpaidOrder() {
        Store.User u = login("13900160001");
        app.start(bankCheckout());
        assertEquals("护士资格·专业实务精品题库", text("mianshou_title"));
        assertEquals("有效期：12个月", text("month"));
        // The screen parses tkPrice, so 99.00 shows as 99.0.
        assertEquals("￥99.0", text("really_price"));
        app.tap("微信支付");
        app.tap("submit");
        assertTrue(AppDriver.toasts().contains("请安装微信客户端"));
        app.tap("支付宝支付");
        app.tap("submit");
        app.waitSeconds(3);
        assertTrue(AppDriver.toasts().contains("支付失败"));
        List<JSONObject> orders = ordersOf(u);
        // Each submit creates its own order, so the WeChat and Alipay attempts leave two unpaid
        // orders, both for product 501 at 99.00.
        assertEquals(2, orders.size());
        for (JSONObject o : orders) {
            assertEquals("0", o.getString("payment_status"));
            assertEquals("99.00", o.getString("actual_required_amount"));
            assertEquals("501", o.getJSONArray("items").getJSONObject(0).getString("product_id"));
        }
        app.start(OrderManageA.class);
        app.tap("我的订单");
        // Both orders also appear in the order list.
        assertEquals(2, rows("all_order_list"));
    }

    @Test
    public void l5_simulationStagesAreBoughtAfterChoosingOne() {
        Store.User u = login("13900160002");
        app.start(new Intent(RuntimeEnvironment.getApplication(), QuanZhenPurchase.class).putExtra("id", "511"));
        assertEquals("全真模拟·第一阶段", text("title_name"));
        app.tap("立即购买");
        assertTrue(AppDriver.toasts().contains("请选择购买阶段！"));
        // Buying with no stage chosen only shows a toast; no order is sent.
        assertTrue(ordersOf(u).isEmpty());
        app.tap("全真模拟·第二阶段");
        // Choosing the second stage sets the total to 39.0.
        assertEquals("39.0", text("total_price"));
        app.tap("立即购买");
        List<JSONObject> orders = ordersOf(u);
        assertEquals(1, orders.size());
        // The order holds the chosen stage's product, 512, not the page's id 511.
        assertEquals("512", orders.get(0).getJSONArray("items").getJSONObject(0).getString("product_id"));
        assertEquals("0", orders.get(0).getString("payment_status"));
        app.start(OrderManageA.class);
        app.tap("我的订单");
        // The stage order is listed under its stage name.
        assertTrue(app.shownText().contains("全真模拟·第二阶段"));
    }

    @Test
    public void l6_addressesAreMadeDefaultAndDeleted() {
        Store.User u = login("13900160009");
        JSONObject home = address(u, "李雷", "110101", "1");
        JSONObject work = address(u, "韩梅梅", "110108", "0");
        app.start(OrderManageA.class);
        app.tap("收货地址");
        assertTrue(app.shownText().contains("韩梅梅"));
        // The first row holds the address already marked default, so setting it again is refused
        // with a toast.
        tapIn("address_list", "默认地址"); // the first row's
        assertTrue(AppDriver.toasts().contains("请勿重复设置"));
        // The second row's own default button is found within that row, since tapIn would stop at
        // the first row's button.
        tap(find(((android.widget.ListView) app.find("address_list")).getChildAt(1), "默认地址"));
        assertTrue(AppDriver.toasts().contains("设置成功"));
        assertEquals("1", work.getString("is_default"));
        // Setting a default clears the flag on the user's other address.
        assertEquals("0", home.getString("is_default"));

        // After the change the first row is still the first address, which is the one deleted.
        tapIn("address_list", "删除");
        assertTrue(app.shownText().contains("确定要删除吗？"));
        app.tap("确定");
        assertTrue(AppDriver.toasts().contains("删除成功"));
        // Deleting removes the record from the store as well as the row from the screen.
        assertFalse(store.userData.addresses.containsKey(home.getString("id")));
        assertFalse(app.shownText().contains("李雷"));
    }

    @Test
    public void l7_addressIsAddedWithTheRegionPickersAndEdited() {
        Store.User u = login("13900160004");
        app.start(OrderManageA.class);
        app.tap("收货地址");
        assertEquals(AddressManageActivity.class, app.top().getClass());
        assertTrue(app.shownText().contains("暂无收货地址"));
        app.tap("新增收货地址");
        assertEquals("新增收货地址", text("tv_while_title"));
        app.type("edit_name", "王芳");
        app.type("edit_num", "13800138000");
        // Each region field opens a picker screen; picking returns to the form with the name
        // filled in.
        app.tap("province");
        assertEquals(ProvinceActivity.class, app.top().getClass());
        app.tap("广东省");
        app.tap("city");
        app.tap("深圳市");
        app.tap("district");
        app.tap("南山区");
        assertEquals("广东省", text("province_text"));
        assertEquals("深圳市", text("city_text"));
        assertEquals("南山区", text("district_text"));
        app.type("edit_address", "科技园南区一路8号");
        app.tap("保存地址");
        assertTrue(AppDriver.toasts().contains("添加成功"));
        assertEquals(AddressManageActivity.class, app.top().getClass());
        assertTrue(app.shownText().contains("王芳"));
        JSONObject saved = addressesOf(u).get(0);
        // The saved record holds the picked district's code, not its name.
        assertEquals("440305", saved.getString("district_id"));
        assertEquals("科技园南区一路8号", saved.getString("receipt_address"));

        // Editing opens the same form, titled for editing and filled from the record.
        app.tap("编辑");
        assertEquals("编辑收货地址", text("tv_while_title"));
        assertEquals("南山区", text("district_text"));
        app.type("edit_name", "王芳芳");
        app.tap("保存地址");
        assertTrue(AppDriver.toasts().contains("修改成功"));
        assertEquals("王芳芳", saved.getString("receiver_name"));
        // Editing changes the stored record in place rather than adding a second one.
        assertEquals(1, addressesOf(u).size());
    }

    @Test
    public void l7_addressChecks() {
        Store.User u = login("13900160010");
        app.start(OrderManageA.class);
        app.tap("收货地址");
        app.tap("新增收货地址");
        // Each row types one field, taps save and expects that toast; the checks run name,
        // detailed address, address length, phone present, then province.
        String[][] steps = {
                {"edit_name", "", "请输入姓名"}, {"edit_name", "王芳", "请输入详细地址"},
                {"edit_address", "一路8号", "详细地址输入不得少于五个字"}, {"edit_address", "科技园南区一路8号", "请输入联系电话"},
                {"edit_num", "12345", "选择省"}};
        // A detailed address of 4 characters is refused as shorter than five; the 9-character one
        // passes.
        for (String[] step : steps) {
            app.type(step[0], step[1]);
            app.tap("保存地址");
            assertEquals(step[2], AppDriver.toasts().get(AppDriver.toasts().size() - 1));
        }
        // City cannot be picked before province, nor district before city.
        app.tap("city");
        assertEquals("请先选择省", AppDriver.toasts().get(AppDriver.toasts().size() - 1));
        app.tap("province");
        app.tap("北京市");
        app.tap("district");
        assertEquals("请先选择市", AppDriver.toasts().get(AppDriver.toasts().size() - 1));
        app.tap("保存地址");
        assertEquals("选择市", AppDriver.toasts().get(AppDriver.toasts().size() - 1));
        app.tap("city");
        app.tap("北京市");
        app.tap("保存地址");
        assertEquals("选择区", AppDriver.toasts().get(AppDriver.toasts().size() - 1));
        app.tap("district");
        app.tap("海淀区");
        app.tap("保存地址");
        // Phone 12345 passes the presence check, but its format is checked only once every region
        // is picked.
        assertEquals("请输入正确的电话", AppDriver.toasts().get(AppDriver.toasts().size() - 1));
        // No failed save reached the server.
        assertTrue(addressesOf(u).isEmpty());
        app.back();

        // Five addresses, one of them the default, reach the limit.
        for (int i = 0; i < 5; i++) {
            address(u, "地址" + i, "110101", i == 0 ? "1" : "0");
        }
        // Two backs leave the form and the address list; the list is then opened again so it loads
        // all five.
        app.back();
        app.tap("收货地址");
        app.tap("新增收货地址");
        assertEquals(AddressManageActivity.class, app.top().getClass());
        // Adding a sixth is refused on the list screen with a toast, and no form opens.
        assertTrue(AppDriver.toasts().contains("地址最多可以创建五个"));
    }

    @Test
    public void l8_orderListAfterPaymentShowsThePopUpOnlyForAPaidOrder() throws Exception {
        Store.User u = login("13900160011");
        orderBank();
        JSONObject order = ordersOf(u).get(0);
        // The extra names the order just paid, as the order list is started after a payment.
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), OrderListA.class).putExtra("orderid", order.getString("order_id"));
        app.start(paid);
        // shownText is the failure message, so a failing check prints what was on screen.
        assertFalse(app.shownText(), app.shownText().contains("支付成功，恭喜获得优惠券"));
        order.put("payment_status", "1"); // the payment provider told the server
        // The same start shows the coupon pop-up only once the server reports the order paid.
        app.start(paid);
        assertTrue(app.shownText(), app.shownText().contains("支付成功，恭喜获得优惠券"));
        app.tap("close_pop");
        assertFalse(app.shownText(), app.shownText().contains("支付成功，恭喜获得优惠券"));
    }
}
