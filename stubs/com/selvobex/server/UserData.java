// Stand-in for the app's API server, which can't be had here: per-user state of mock make-ups, formula cards, course progress, orders and addresses (endpoint catalog §5, §8, §9, §10).
package com.selvobex.server;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Kept in Store.userData; written by MockApi, FormulaApi, CourseApi and ShopApi. */
public class UserData {
    /** user id -> mock session ids whose make-up exam was unlocked with gold (MOCK_GOLD_UNLOCK). */
    public final Map<Integer, Set<String>> makeUps = new HashMap<>();
    /** user id -> card id -> 1 remembered / 2 forgotten (SAVETESTPOINTKNACKSTATUS). */
    public final Map<Integer, Map<String, Integer>> cards = new HashMap<>();
    /** user id -> lesson id -> {position (s, where playing resumes), watched (s, furthest reached), time (ms), days {yyyy-MM-dd: s heard}} (saveVideoWatchDuration). */
    public final Map<Integer, Map<String, JSONObject>> watch = new HashMap<>();
    /**
     * Orders by order_id: {order_id, user_id, items[{product_id, itemName, itemPicture, currentPrice, originalPrice, itemCount}],
     * price, freight, actual_required_amount, payment_status "0" unpaid / "1" paid / "2" cancelled, pay_type, prepay_id,
     * receiver_name, contact_mobile, post_address, create_time (ms), trade_success_time (ms, 0 unpaid)}.
     */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** Addresses by id: {id, user_id, receiver_name, contact_telephone, province_id, city_id, district_id, receipt_address, is_default}. */
    public final Map<String, JSONObject> addresses = new LinkedHashMap<>();

    public Set<String> makeUps(Store.User u) {
        Set<String> s = makeUps.get(u.id);
        if (s == null) makeUps.put(u.id, s = new HashSet<>());
        return s;
    }

    public Map<String, Integer> cards(Store.User u) {
        Map<String, Integer> m = cards.get(u.id);
        if (m == null) cards.put(u.id, m = new HashMap<>());
        return m;
    }

    public Map<String, JSONObject> watch(Store.User u) {
        Map<String, JSONObject> m = watch.get(u.id);
        if (m == null) watch.put(u.id, m = new HashMap<>());
        return m;
    }
}
