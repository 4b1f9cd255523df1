// Stand-in for the EasyNavigation library's EasyNavigationBar, which no registry serves here: a bottom tab bar under a fragment container that shows the given fragments and switches them on tab taps.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {

    public interface OnTabClickListener {
        /** Called when an unselected tab is tapped; returning true keeps the current tab. */
        boolean onTabSelectEvent(View view, int position);

        /** Called when the selected tab is tapped again. */
        boolean onTabReSelectEvent(View view, int position);
    }

    private final FrameLayout container;
    private final LinearLayout tabBar;
    private final List<LinearLayout> tabs = new ArrayList<>();

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int iconSize = 20;
    private int tabTextSize = 10;
    private int tabTextTop = 2;
    private int normalTextColor = Color.GRAY;
    private int selectTextColor = Color.BLACK;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    private int navigationBackground = Color.WHITE;
    private int navigationHeight = 50;
    private OnTabClickListener onTabClickListener;
    private int currentPosition = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(navigationHeight)));
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Icon size in dp. */
    public EasyNavigationBar iconSize(int iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    /** Tab text size in sp. */
    public EasyNavigationBar tabTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
        return this;
    }

    /** Gap between icon and text in dp. */
    public EasyNavigationBar tabTextTop(int tabTextTop) {
        this.tabTextTop = tabTextTop;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigationBar scaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public EasyNavigationBar navigationBackground(int navigationBackground) {
        this.navigationBackground = navigationBackground;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    /** Tab bar height in dp. */
    public EasyNavigationBar navigationHeight(int navigationHeight) {
        this.navigationHeight = navigationHeight;
        return this;
    }

    // The settings below concern swiping between pages, a raised centre button and unread dots,
    // which this bar does not have (pages switch by tab taps only, as with canScroll(false)).

    public EasyNavigationBar smoothScroll(boolean smoothScroll) {
        return this;
    }

    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    public EasyNavigationBar mode(int mode) {
        return this;
    }

    public EasyNavigationBar centerLayoutRule(int centerLayoutRule) {
        return this;
    }

    public EasyNavigationBar hasPadding(boolean hasPadding) {
        return this;
    }

    public EasyNavigationBar hintPointLeft(int hintPointLeft) {
        return this;
    }

    public EasyNavigationBar hintPointTop(int hintPointTop) {
        return this;
    }

    public EasyNavigationBar hintPointSize(int hintPointSize) {
        return this;
    }

    public EasyNavigationBar centerNormalTextColor(int centerNormalTextColor) {
        return this;
    }

    public EasyNavigationBar centerSelectTextColor(int centerSelectTextColor) {
        return this;
    }

    /** Lays out the tabs, adds the fragments to the container and shows the first one. */
    public EasyNavigationBar build() {
        tabBar.removeAllViews();
        tabs.clear();
        tabBar.setBackgroundColor(navigationBackground);
        tabBar.getLayoutParams().height = dp(navigationHeight);
        for (int i = 0; i < titleItems.length; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(scaleType);
            tab.addView(icon, new LayoutParams(dp(iconSize), dp(iconSize)));
            TextView text = new TextView(getContext());
            text.setText(titleItems[i]);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
            text.setGravity(Gravity.CENTER);
            LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.topMargin = dp(tabTextTop);
            tab.addView(text, textParams);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabTap(v, position);
                }
            });
            tabBar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentList) {
                if (!fragment.isAdded()) {
                    transaction.add(container.getId(), fragment);
                }
                transaction.hide(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        currentPosition = -1;
        select(0);
        return this;
    }

    private void onTabTap(View view, int position) {
        if (position == currentPosition) {
            if (onTabClickListener != null) {
                onTabClickListener.onTabReSelectEvent(view, position);
            }
            return;
        }
        if (onTabClickListener != null && onTabClickListener.onTabSelectEvent(view, position)) {
            return;
        }
        select(position);
    }

    private void select(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == position;
            LinearLayout tab = tabs.get(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            int[] icons = selected ? selectIconItems : normalIconItems;
            if (i < icons.length) {
                icon.setImageResource(icons[i]);
            }
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? selectTextColor : normalTextColor);
            tab.setSelected(selected);
        }
        if (fragmentManager != null && position < fragmentList.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragmentList.size(); i++) {
                if (i == position) {
                    transaction.show(fragmentList.get(i));
                } else {
                    transaction.hide(fragmentList.get(i));
                }
            }
            transaction.commitAllowingStateLoss();
        }
        currentPosition = position;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
