package com.selvobex.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen size and system-bar helpers.
 */
public class AbScreenUtils {

    /** Hides the navigation bar; it comes back briefly on a swipe from the edge. */
    public static void hideBottomUIMenu(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen width in dp when isDp, else in pixels. */
    public static int getScreenWidth(Context context, boolean isDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (isDp) {
            return (int) (metrics.widthPixels / metrics.density);
        }
        return metrics.widthPixels;
    }
}
