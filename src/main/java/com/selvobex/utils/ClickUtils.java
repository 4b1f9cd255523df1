package com.selvobex.utils;

import android.view.View;

/**
 * Sets one click listener on several views at once.
 */
public class ClickUtils {

    /** Views that are null (not in the current layout) are skipped. */
    public static void setClickListener(View.OnClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
