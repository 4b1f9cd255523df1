/*
 * A ViewPager that, when a finger lifts over one of its page views, switches to that page, so a
 * tap on a neighbouring page selects it. The touch is then still passed on to the normal ViewPager
 * handling.
 */
package com.selvobex.hometiku.aiappraisal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                View view = viewOfClickOnScreen(ev);
                if(view!=null){
                    int i = indexOfChild(view);
                    if(getCurrentItem()!=i) {
                        // The child's index among the pager's children is used as the item index.
                        setCurrentItem(indexOfChild(view));
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares raw screen x with each child's screen span, but the view-local y with 0 to the
     * pager height. Bounds are strict, so a child at screen left 100 and width 300 matches x 250
     * but not x 100 or 400. The first match wins, and no match returns null.
     */
    private View viewOfClickOnScreen(MotionEvent ev) {
        int childCount = getChildCount();
        int[] location = new int[2];
        for(int i = 0;i < childCount;i++) {
            View childview = getChildAt(i);
            childview.getLocationOnScreen(location);
            int left = location[0];
            int top  = 0;
            int right = location[0] + childview.getWidth();
            int bottom = ClipViewPager.this.getHeight();
            float x = ev.getRawX();
            float y = ev.getY();
            if (x > left && x < right && y > top && y < bottom) {
                return childview;
            }
        }
        return null;
    }

}
