package com.selvobex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart: one point per x label, joined by a line, each value printed above its point, over
 * five grid lines stepped evenly up to the largest value rounded up to a multiple of 4. Without a
 * fixed height it is 180dp tall.
 */
public class LineView extends View {
    private final float density;
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> labels = new ArrayList<>();
    private final List<Integer> values = new ArrayList<>();

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.parseColor("#EEEEEE"));
        gridPaint.setStrokeWidth(density);
        linePaint.setColor(Color.parseColor("#387DFC"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(Color.parseColor("#387DFC"));
        labelPaint.setColor(Color.parseColor("#999999"));
        labelPaint.setTextSize(10 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.parseColor("#EE7800"));
        valuePaint.setTextSize(10 * density);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Pairs labels and values by index; only as many points as the shorter list holds are drawn.
     * A null value counts as 0.
     */
    public void setList(List<String> xLabels, List<Integer> yValues) {
        labels.clear();
        values.clear();
        int n = Math.min(xLabels == null ? 0 : xLabels.size(), yValues == null ? 0 : yValues.size());
        for (int i = 0; i < n; i++) {
            labels.add(xLabels.get(i) == null ? "" : xLabels.get(i));
            values.add(yValues.get(i) == null ? 0 : yValues.get(i));
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defWidth = (int) (300 * density);
        int defHeight = (int) (180 * density);
        setMeasuredDimension(resolveSize(defWidth, widthMeasureSpec), resolveSize(defHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + 28 * density;
        float right = getWidth() - getPaddingRight() - 12 * density;
        float top = getPaddingTop() + 16 * density;
        float bottom = getHeight() - getPaddingBottom() - 20 * density;
        if (right <= left || bottom <= top) {
            return;
        }
        int max = 1;
        for (Integer v : values) {
            max = Math.max(max, v);
        }
        // The grid's top is the maximum rounded up to a multiple of 4, so that its five lines at
        // 0, 1/4, 1/2, 3/4 and the top each carry their exact value on the left.
        max = (max + 3) / 4 * 4;
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= 4; i++) {
            float y = bottom - (bottom - top) * i / 4f;
            canvas.drawLine(left, y, right, y, gridPaint);
            canvas.drawText(String.valueOf(max * i / 4), left - 4 * density, y + 3 * density, labelPaint);
        }
        labelPaint.setTextAlign(Paint.Align.CENTER);
        int n = values.size();
        if (n == 0) {
            return;
        }
        float step = n > 1 ? (right - left) / (n - 1) : 0;
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            float x = n > 1 ? left + step * i : (left + right) / 2f;
            float y = bottom - (bottom - top) * values.get(i) / max;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawText(labels.get(i), x, bottom + 14 * density, labelPaint);
        }
        canvas.drawPath(path, linePaint);
        for (int i = 0; i < n; i++) {
            float x = n > 1 ? left + step * i : (left + right) / 2f;
            float y = bottom - (bottom - top) * values.get(i) / max;
            canvas.drawCircle(x, y, 3 * density, pointPaint);
            canvas.drawText(String.valueOf(values.get(i)), x, y - 6 * density, valuePaint);
        }
    }
}
