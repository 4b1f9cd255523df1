package com.selvobex.hometiku.aiappraisal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages beside the current one shrink to 85% and fade to half opacity as they move away, and pages
 * out of view are hidden.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vMargin = pageHeight * (1 - scale) / 2;
        float hMargin = pageWidth * (1 - scale) / 2;
        // Pulls the shrunk page back towards the centre so the gap between pages stays small.
        if (position < 0) {
            page.setTranslationX(hMargin - vMargin / 2);
        } else {
            page.setTranslationX(-hMargin + vMargin / 2);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
