package com.selvobex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Gauge-style percentage circle for the subject home tabs: a 270° track open at the bottom, a
 * blue arc for the value (0..100) and "NN%" in the centre.
 */
public class CircleProgressA extends CircleProgress {

    public CircleProgressA(Context context) {
        this(context, null);
    }

    public CircleProgressA(Context context, AttributeSet attrs) {
        super(context, attrs);
        startAngle = 135f;
        sweepAngle = 270f;
        arcPaint.setColor(Color.parseColor("#387DFC"));
    }
}
