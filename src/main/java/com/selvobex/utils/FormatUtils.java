package com.selvobex.utils;

import java.util.Locale;

/**
 * Time formatting for countdowns.
 */
public class FormatUtils {

    /** Milliseconds as "HH:mm:ss", e.g. 5400000 gives "01:30:00". Negative values give "00:00:00". */
    public static String ms2HMS(int millis) {
        long totalSeconds = Math.max(millis, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }
}
