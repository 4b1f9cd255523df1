// Stand-in for the Zhuge analytics SDK, which no registry serves here: writes each tracked event (name and properties) to the log; nothing is sent anywhere.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

public class ZhugeSDK {
    private static final String TAG = "ZhugeSDK";
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private ZhugeSDK() {
    }

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String eventName) {
        Log.i(TAG, "track " + eventName);
    }

    public void track(Context context, String eventName, Map<String, Object> properties) {
        Log.i(TAG, "track " + eventName + " " + (properties == null ? "{}" : new JSONObject(properties).toString()));
    }

    /** Events are logged as they are tracked, so there is nothing left to write. */
    public void flush(Context context) {
    }
}
