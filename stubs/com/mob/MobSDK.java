// Stand-in for MobSDK, which no registry serves here (the sharing service is not rebuilt): there is no service to register with, so init does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context, String appKey, String appSecret) {
    }
}
