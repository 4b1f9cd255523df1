/*
 * Debounces taps app-wide: a tap within 500 ms of the last accepted one counts as too fast.
 */
package com.selvobex.utils;

public class Utils {
    /**
     * 防止快速点击
     */
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        // Only accepted taps move the mark. Taps at 1000, 1300 and 1600 ms return false, true and
        // false, since 1600 − 1000 = 600 ≥ 500.
        lastClickTime = currentTime;
        return false;
    }
}
