package com.selvobex.utils;

import android.content.Context;

/**
 * The distribution channel sent as from_Client; read by ShareUtils.getChannelName.
 */
public class ChannelGet {

    public static String getChannel(Context context) {
        return ShareUtils.getChannelName(context);
    }
}
