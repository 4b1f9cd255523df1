/*
 * Touch gestures drive the header and footer here: onTouchEvent turns finger movement into damped
 * changes of the header's visible height or the footer's bottom margin. On release it starts a
 * refresh or a load if the pull passed its threshold, then animates the pull back with a Scroller.
 * computeScroll applies each animation frame to whichever view mScrollBack names. mPullRefreshing
 * and mPullLoading block a second refresh or load until stopRefresh or stopLoadMore clears them.
 * The footer joins the list only on the first setAdapter call, so footer pulls and taps need an
 * adapter set through this class.
 */
package com.selvobex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. The header (built here) sits at position 0 and is
 * revealed by pulling down at the top; releasing it past its full height calls onRefresh. The
 * footer (XListViewFooter) shows "查看更多" while loading is enabled; tapping it, or pulling up at
 * the bottom, calls onLoadMore. stopRefresh and stopLoadMore end the two states.
 */
public class XListView extends ListView {

    /**
     * Tells computeScroll whether the Scroller's current Y is a header height or a footer bottom
     * margin; only one target animates at a time.
     */
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    /**
     * Length in milliseconds of the animated return of the header or footer.
     */
    private static final int SCROLL_DURATION = 400;
    // Footer pull (px) past which releasing starts a load.
    private static final int PULL_LOAD_MORE_DELTA = 50;
    // Finger travel is damped by this factor.
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no gesture is being tracked; raw screen Y is used so the header growing under the
     * finger does not shift the reference point.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * Set just before each startScroll, so a new animation redirects computeScroll to its own
     * target.
     */
    private int mScrollBack;
    private IXListViewListener mListViewListener;

    private HeaderView mHeaderView;
    private XListViewFooter mFooterView;
    /**
     * Guards against adding the footer twice when setAdapter is called more than once.
     */
    private boolean mIsFooterReady = false;

    /**
     * Refresh is on by default and load-more off; the two "ing" flags stay true from the start of
     * a refresh or load until the matching stop call.
     */
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // The decelerating interpolator makes the scroll back slow down as the header or footer
        // nears its resting size.
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mHeaderView = new HeaderView(context);
        // Not selectable: a tap on the header never reaches onItemClick.
        addHeaderView(mHeaderView, null, false);
        mFooterView = new XListViewFooter(context);
        // The footer stays hidden and in the normal state until setPullLoadEnable(true).
        mFooterView.hide();
        mFooterView.setState(XListViewFooter.STATE_NORMAL);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after any headers the caller added.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Only the hint text is hidden; the header row stays at position 0, and onTouchEvent stops
        // growing it because mEnablePullRefresh is false.
        mHeaderView.setContentVisible(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            // With the listener removed, a tap on the hidden footer no longer reaches
            // startLoadMore.
            mFooterView.setOnClickListener(null);
        } else {
            // Clearing mPullLoading lets a load start again even if the previous one was never
            // stopped.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.normal();
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(HeaderView.STATE_NORMAL);
            // The flag is cleared first, so resetHeaderHeight no longer holds the header open and
            // animates it back to 0.
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            // normal() is called on the footer only while loading is still enabled.
            if (mEnablePullLoad) {
                mFooterView.normal();
            }
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    private void updateHeaderHeight(float delta) {
        // The damped delta adds to the current height, and setVisibleHeight clamps results below
        // 0: at 30 px visible, a 36 px downward move gives delta 20 and a height of 50.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // READY only when strictly taller than the 60dp content height; HeaderView.setState
            // ignores a repeat of the current state, so calling it on every move is cheap.
            if (mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
                mHeaderView.setState(HeaderView.STATE_READY);
            } else {
                mHeaderView.setState(HeaderView.STATE_NORMAL);
            }
        }
        // Keeps the list at its first row so the growing header stays in view.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();
        // A fully closed header needs no animation.
        if (height == 0) {
            return;
        }
        // While refreshing and only partly shown, the header stays as it is.
        if (mPullRefreshing && height <= mHeaderView.getContentHeight()) {
            return;
        }
        // Worked case: refreshing with 100 px visible and 60 px content animates from 100 down to
        // 60; when not refreshing it animates to 0.
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderView.getContentHeight()) {
            finalHeight = mHeaderView.getContentHeight();
        }
        mScrollBack = SCROLLBACK_HEADER;
        // Y carries the height: the start is the current height and dy is the signed change to the
        // final height.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // The bottom margin measures the footer pull: a margin of 40 plus a delta of 15 gives 55,
        // which is past 50, so the footer turns READY.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                mFooterView.setState(XListViewFooter.STATE_READY);
            } else {
                mFooterView.setState(XListViewFooter.STATE_NORMAL);
                mFooterView.normal();
            }
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // Only a positive margin is animated back to 0.
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startRefresh() {
        // The flag is set before onRefresh runs, so a stopRefresh called from inside the listener
        // finds it true and takes effect.
        mPullRefreshing = true;
        mHeaderView.setState(HeaderView.STATE_REFRESHING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Nothing to ask without a listener, and a load in progress is not started twice.
        if (mListViewListener == null || mPullLoading || !mEnablePullLoad) {
            return;
        }
        // As with refresh, the flag is set before onLoadMore so a stopLoadMore called from inside
        // it is not ignored.
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        mListViewListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A MOVE arriving without a recorded DOWN starts from its own position, so its first delta
        // is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is positive when the finger moves down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header follows the finger only while the first row is showing and either the
                // finger moves down or the header is already open, so pushing up first shrinks an
                // open header.
                if (getFirstVisiblePosition() == 0 && mEnablePullRefresh && !mPullRefreshing
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    // Damping by 1.8: 90 px of finger travel changes the header by 50 px.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (getLastVisiblePosition() == getCount() - 1 && mEnablePullLoad && !mPullLoading
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // The sign is flipped so an upward finger movement (negative deltaY) grows the
                    // footer margin.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // UP, CANCEL and every other action end the gesture and reset the tracking point.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // Uses the same strict "greater than content height" test as the READY state,
                    // so the hint and the outcome agree.
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
                        startRefresh();
                    }
                    // Runs after startRefresh: with mPullRefreshing now true and the header taller
                    // than its content, it settles at content height, and a short pull goes back
                    // to 0.
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    // startLoadMore itself refuses while a load is running or no listener is set.
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The list's own handling always runs too, so it keeps scrolling and delivering clicks.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // True while the animation runs; each frame writes the current Y to its target, and
        // postInvalidate requests the next frame until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Both callbacks run from touch handling or the footer click, and the list stays refreshing or
     * loading until the caller invokes stopRefresh or stopLoadMore.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Pull-down header: a bottom-aligned hint whose visible height follows the finger.
     */
    private static class HeaderView extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_REFRESHING = 2;

        private final LinearLayout mContainer;
        private final TextView mHintView;
        /**
         * 60dp: the READY threshold and the height the header rests at while refreshing.
         */
        private final int mContentHeight;
        /**
         * Starts at -1 so the constructor's setState(STATE_NORMAL) is not skipped as a repeat and
         * the hint text gets set.
         */
        private int mState = -1;

        HeaderView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            mContentHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
            mContainer = new LinearLayout(context);
            // Bottom gravity with a fixed-height hint makes the hint's lower edge appear first as
            // the container grows from 0.
            mContainer.setGravity(Gravity.BOTTOM);
            mHintView = new TextView(context);
            mHintView.setGravity(Gravity.CENTER);
            mHintView.setTextColor(Color.parseColor("#999999"));
            mHintView.setTextSize(14);
            mContainer.addView(mHintView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mContentHeight));
            // The container starts at height 0, so the header takes no space until pulled.
            addView(mContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        void setState(int state) {
            // Repeated calls with the same state during a drag leave the text untouched.
            if (state == mState) {
                return;
            }
            if (state == STATE_READY) {
                mHintView.setText("松开刷新数据");
            } else if (state == STATE_REFRESHING) {
                mHintView.setText("正在加载...");
            } else {
                mHintView.setText("下拉刷新");
            }
            mState = state;
        }

        void setContentVisible(boolean visible) {
            // INVISIBLE keeps the hint's layout space, so header heights are unaffected.
            mHintView.setVisibility(visible ? VISIBLE : INVISIBLE);
        }

        void setVisibleHeight(int height) {
            if (height < 0) {
                height = 0;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
            lp.height = height;
            mContainer.setLayoutParams(lp);
        }

        int getVisibleHeight() {
            // Returns the last height set in the layout params, not a measured height.
            return mContainer.getLayoutParams().height;
        }

        int getContentHeight() {
            return mContentHeight;
        }
    }
}
