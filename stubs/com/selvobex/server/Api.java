// Stand-in for the app's API server, which can't be had here: base of the handler groups, with the reply envelope.
package com.selvobex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

/**
 * A group of endpoints (one per section of the endpoint catalog). Replies use the app's envelope
 * {"success", "message", "code", "entity"}; a null entity is left out.
 */
public abstract class Api {
    protected final Store st;

    protected Api(Store st) {
        this.st = st;
    }

    /** Adds this group's routes to the server. */
    public abstract void register(ApiServer s);

    public static JSONObject ok(String message, Object entity) {
        return o("success", true, "message", message, "code", 0, "entity", entity);
    }

    public static JSONObject ok(Object entity) {
        return ok("成功", entity);
    }

    public static JSONObject fail(String message) {
        return o("success", false, "message", message, "code", 1);
    }

    /** An ordered object from key, value pairs; null values are left out. */
    public static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    public static JSONArray a(Collection<?> items) {
        return new JSONArray(new java.util.ArrayList<Object>(items));
    }

    public static String fmt(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Whole-percent rate as the app shows it. */
    public static int rate(int part, int total) {
        return total == 0 ? 0 : Math.round(100f * part / total);
    }
}
