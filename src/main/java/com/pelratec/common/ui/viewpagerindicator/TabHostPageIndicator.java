/*
 * Builds one tab per pager page and keeps the selected tab in step with the pager. setViewPager
 * must be called first: it registers this view as the pager's page listener, drops any old tabs
 * and asks the adapter for a fresh tab for each position, so a tab's child index equals its page
 * position. Taps go back to the pager through that index, and the pager's onPageSelected callback
 * then moves the selection. Scroll and scroll-state callbacks are only forwarded to the optional
 * listener.
 */
package com.pelratec.common.ui.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Equal-width tabs, one a page, made by the pager's TabHostPageAdapter. The tab of the current
 * page is selected (setSelected), tapping a tab shows its page, and page changes are passed on to
 * the listener set with setOnPageChangeListener.
 */
public class TabHostPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;

    public TabHostPageIndicator(Context context) {
        super(context);
    }

    public TabHostPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pager's adapter must implement TabHostPageAdapter.
     */
    public void setViewPager(ViewPager viewPager) {
        // Unhooks from a previous pager so that its page changes stop reaching this indicator.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        removeAllViews();
        // The cast throws ClassCastException when the adapter does not implement
        // TabHostPageAdapter.
        TabHostPageAdapter adapter = (TabHostPageAdapter) viewPager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View tab = adapter.makeTabView(inflater, this, i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 shares the width evenly, so three tabs in a 300 px indicator
            // are 100 px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the tab of the page already shown, which no page change has reported yet.
        selectTab(viewPager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // Selects the tab at once rather than waiting for the pager's onPageSelected callback.
        selectTab(item);
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Only the tab at position is selected; a position out of range leaves none selected.
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        // indexOfChild gives the tab's page because tabs were added in page order; the selected
        // tab then changes when the pager calls onPageSelected.
        viewPager.setCurrentItem(indexOfChild(v));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
