/*
 * Builds its five TextView rows once in the constructor and afterwards only rewrites their text
 * and style. mDataList holds the items and mCurrentSelected the index shown in the middle row, and
 * updateRows repaints every row from that index. Taps and drags both go through select, which
 * bounds-checks the index and is the only caller of the listener. onInterceptTouchEvent records
 * where a gesture starts and takes it over past the touch slop, and onTouchEvent then turns the
 * drag distance into whole-row steps.
 */
package com.selvobex.hometiku.persion_center.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: five rows with the selected item in the middle (dark and large) and its neighbours
 * above and below (grey). Dragging up or down moves the selection one item per row height, and
 * tapping a neighbour selects it. Every change of selection is reported to onSelectListener.
 */
public class PickView extends LinearLayout {
    /**
     * Odd, so that row VISIBLE_ROWS / 2 = 2 is the middle one and row offsets run from -2 to 2.
     */
    private static final int VISIBLE_ROWS = 5;

    private final List<String> mDataList = new ArrayList<>();
    private final TextView[] mRows = new TextView[VISIBLE_ROWS];
    private final int mRowHeight;
    private final int mTouchSlop;
    private int mCurrentSelected;
    private onSelectListener mSelectListener;
    private float mDownY;
    private float mLastStepY;
    private boolean mDragging;

    public PickView(Context context) {
        this(context, null);
    }

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Each row is 40 dp high; at density 3 that is 120 px, which is also the distance one drag
        // step needs.
        mRowHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            final int offset = i - VISIBLE_ROWS / 2;
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the middle row changes nothing; the row two above selects
                    // mCurrentSelected - 2.
                    if (offset != 0) {
                        select(mCurrentSelected + offset);
                    }
                }
            });
            mRows[i] = row;
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, mRowHeight));
        }
    }

    /**
     * Shows the items with the middle one selected. Setting data does not call the listener.
     */
    public void setData(List<String> datas) {
        mDataList.clear();
        if (datas != null) {
            mDataList.addAll(datas);
        }
        // Starts in the middle: 7 items select index 3, 6 items also index 3, and an empty list
        // selects index 0 with every row blank.
        mCurrentSelected = mDataList.size() / 2;
        updateRows();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    private void select(int index) {
        // Out-of-range or unchanged indexes return early, so the listener fires only on a real
        // change, and a drag past either end stops at the end item.
        if (index < 0 || index >= mDataList.size() || index == mCurrentSelected) {
            return;
        }
        mCurrentSelected = index;
        updateRows();
        if (mSelectListener != null) {
            mSelectListener.onSelect(mDataList.get(index));
        }
    }

    private void updateRows() {
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int offset = i - VISIBLE_ROWS / 2;
            int index = mCurrentSelected + offset;
            TextView row = mRows[i];
            // Offsets that fall before the first item or after the last show blank rows.
            row.setText(index >= 0 && index < mDataList.size() ? mDataList.get(index) : "");
            if (offset == 0) {
                row.setTextSize(20);
                row.setTextColor(Color.parseColor("#333333"));
                row.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // Neighbours at offset ±1 get 16 sp grey text, and those at ±2 get 13 sp lighter
                // grey.
                row.setTextSize(Math.abs(offset) == 1 ? 16 : 13);
                row.setTextColor(Color.parseColor(Math.abs(offset) == 1 ? "#999999" : "#CCCCCC"));
                row.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here because when a row's click listener takes the down event,
                // onTouchEvent never sees ACTION_DOWN, and the drag is measured from these values.
                mDownY = ev.getY();
                mLastStepY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    // Once this is true, the rest of the gesture is intercepted and the row that
                    // had it gets a cancel.
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        // Drags go to onTouchEvent; plain taps reach the rows.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastStepY = mDownY;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastStepY;
                // Dragging down brings the item above into the middle, dragging up the one below.
                while (Math.abs(dy) >= mRowHeight) {
                    int step = dy > 0 ? -1 : 1;
                    select(mCurrentSelected + step);
                    // mLastStepY moves by whole rows even when select ignores an index past the
                    // end, so the loop always ends. With 120 px rows, a 250 px downward move steps
                    // twice and keeps 10 px for the next move.
                    mLastStepY += dy > 0 ? mRowHeight : -mRowHeight;
                    dy = ev.getY() - mLastStepY;
                }
                return true;
            default:
                // Up and cancel end the drag, so the next down starts as a possible tap.
                mDragging = false;
                return true;
        }
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
