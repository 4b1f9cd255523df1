/*
 * Reserves space for the system status bar in one of two modes picked by a layout attribute. init
 * reads the status bar height from the platform dimension and the mode from the styleable once, at
 * construction; in mode 0 onMeasure reports exactly that height, and in mode 1 the height becomes
 * top padding while measuring stays normal.
 */
package com.selvobex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selvobex.yishi.R;

public class StatusBarHeightView extends LinearLayout {
    private int statusBarHeight;
    // 0: the view is exactly as tall as the status bar, 1: the status bar height is added as top padding
    private int type;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    private void init(@Nullable AttributeSet attrs) {
        // getIdentifier returns 0 when the platform has no such dimension, so the height then
        // stays at its default of 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            // Reads the first attribute of the styleable; when it is unset, or attrs is null, the
            // mode stays 0.
            type = typedArray.getInt(0, 0);
            typedArray.recycle();
        }
        if (type == 1) {
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (type == 0) {
            // The height spec is ignored, so children cannot make the view taller than the status
            // bar.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
