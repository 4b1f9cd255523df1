/*
 * Draws the track and the value arc on one square oval fitted inside the padding, so the ring
 * stays round when the view is not square. setValue clamps the value and redraws. onDraw
 * recomputes stroke, radius and text size from the current size on every pass. The paints and
 * angles are protected, so subclasses can change colours, arcs or text.
 */
package com.selvobex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Percentage circle: a grey track, an orange arc for the value (0..100) from the top clockwise,
 * and the value as "NN%" in the centre. Without a fixed size it is 120dp square, centred.
 */
public class CircleProgress extends View {
    protected final float density;
    protected final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    // Where the track starts (degrees, 0 = 3 o'clock) and how far it runs.
    protected float startAngle = -90f;
    protected float sweepAngle = 360f;
    protected boolean showText = true;
    private int value;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#EE7800"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /**
     * Values outside 0..100 are drawn as 0 or 100.
     */
    public void setValue(int value) {
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (120 * density);
        // resolveSize uses the 120dp default for wrap_content, capped by the space offered, and
        // uses an exact size when one is set.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(w, h);
        if (diameter <= 0) {
            return;
        }
        // The stroke is a twelfth of the diameter but at least 2dp, so a 360px circle gets a 30px
        // stroke.
        float stroke = Math.max(2 * density, diameter / 12f);
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The radius shrinks by half the stroke, so the centred stroke stays inside the circle:
        // 360px with a 30px stroke gives r = 165.
        float r = (diameter - stroke) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, startAngle, sweepAngle, false, trackPaint);
        if (value > 0) {
            // The arc covers value percent of sweepAngle, so a value of 25 on the full 360° track
            // draws 90° clockwise from the top.
            canvas.drawArc(oval, startAngle, sweepAngle * value / 100f, false, arcPaint);
        }
        if (showText) {
            textPaint.setTextSize(diameter / 5f);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Shifting by half of ascent plus descent centres the glyphs on cy instead of putting
            // the baseline there.
            canvas.drawText(value + "%", cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }
}
