package com.selvobex.utils;

import android.content.Context;

/**
 * The distribution channel sent as from_Client/clientInfo; read by ShareUtils.getChannelName.
 */
public class ChannelName {

    public static String getChannelName(Context context) {
        return ShareUtils.getChannelName(context);
    }
}
