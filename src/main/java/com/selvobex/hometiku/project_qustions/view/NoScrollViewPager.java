package com.selvobex.hometiku.project_qustions.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same pager as com.selvobex.view.NoScrollViewPager, under the name the question screens
 * import (they switch swiping off with setScroll(false)).
 */
public class NoScrollViewPager extends com.selvobex.view.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
