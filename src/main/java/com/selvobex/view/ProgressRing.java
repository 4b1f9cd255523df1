package com.selvobex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Full ring for answer reports: a green arc for the correct rate (0..100) from the top clockwise.
 * The screens print the rate in their own text view, so the ring draws no text.
 */
public class ProgressRing extends CircleProgress {

    public ProgressRing(Context context) {
        this(context, null);
    }

    public ProgressRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        showText = false;
        arcPaint.setColor(Color.parseColor("#1AAD19"));
    }

    public void setProgress(int progress) {
        setValue(progress);
    }
}
