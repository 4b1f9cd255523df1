package com.selvobex.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for server timestamps and the current time.
 */
public class DateUtil {

    /**
     * Formats a server timestamp (Unix seconds, as text) with the pattern, e.g. "MM月dd日".
     * Empty or non-numeric text gives "".
     */
    public static String timetodate(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long seconds;
        try {
            seconds = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /** The current time formatted with the pattern. */
    public static String getCurDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
