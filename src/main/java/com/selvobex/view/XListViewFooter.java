/*
 * Builds a list footer that switches between a hint text and a spinning progress indicator.
 * initView inflates the content and prepares one endless rotation that setState attaches while
 * loading; normal and loading toggle the same two views without state codes, and the remaining
 * methods resize or offset the inner content view through its LinearLayout parameters.
 */
package com.selvobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.yishi.R;

public class XListViewFooter extends LinearLayout {
	private Context mContext;
	private View mContentView;
	private View mProgressBar;
	private TextView mHintView;
	/**
	 * Counterclockwise full turn around the view's center, built once in initView and reused for
	 * every loading state.
	 */
	private Animation rotate;
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Clears both views and any running animation first, then shows only what the given state
	 * needs; codes other than READY and LOADING fall to the last branch.
	 */
	public void setState(int state) {
		mHintView.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		mProgressBar.clearAnimation();
		mHintView.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.setAnimation(rotate);

		} else {
			mHintView.setVisibility(View.GONE);
			mHintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void setTextFoot(String timeData) {
		if (mHintView != null) {
			mHintView.setText(timeData);
		}
	}

	// 设置listview Footer距离底部距离
	public void setBottomMargin(int height) {
		// Negative heights are ignored, so the margin keeps its last value.
		if (height < 0)
			return;
		// The cast needs the content view's parent to be a LinearLayout; the changed params are
		// reapplied so the layout is redone.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView
				.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView
				.getLayoutParams();
		return lp.bottomMargin;
	}

	public void normal() {
		mHintView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		mProgressBar.clearAnimation();
	}

	/**
	 * Unlike setState with STATE_LOADING, this shows the indicator without attaching the rotation.
	 */
	public void loading() {
		mHintView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
	}

	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView
				.getLayoutParams();
		// Height 0 collapses the content while the footer stays in the layout, and show restores
		// it by wrapping content.
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView
				.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}

	private void initView(Context context) {
		mContext = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		// Inflating with a null root discards the root's own layout attributes, so width and
		// height are set here explicitly.
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		rotate = new RotateAnimation(0, -360f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		// 一直循环旋转
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		rotate.setFillAfter(false);
		mContentView = moreView.findViewById(R.id.xlistview_footer_content);
		mProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView) moreView
				.findViewById(R.id.xlistview_footer_hint_textview);
	}
}
