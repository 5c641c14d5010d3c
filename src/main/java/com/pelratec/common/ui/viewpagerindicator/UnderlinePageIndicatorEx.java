/*
 * Draws a bar one page wide that follows the pager's scroll. Its state is the position and
 * positionOffset from the latest scroll callback, plus whether the pager is idle. Every callback
 * stores these values and invalidates, and onDraw turns them into the bar's left edge. With fades
 * on, the bar is drawn only while the pager isn't idle.
 */
package com.pelratec.common.ui.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar as wide as one page's share of this view, drawn under the current page and following
 * the pager while it scrolls. It takes page changes from the pager itself and from any indicator
 * that passes them on; both only set the same position again.
 */
public class UnderlinePageIndicatorEx extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint();
    private ViewPager viewPager;
    private boolean fades = true;
    /**
     * Starts idle, so with fades on nothing is drawn until the pager reports a scroll state other
     * than idle.
     */
    private boolean idle = true;
    /**
     * Index of the page at the bar's left edge; together with positionOffset (0 up to 1) it places
     * the bar.
     */
    int position;
    float positionOffset;

    public UnderlinePageIndicatorEx(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF33B5E5);
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Puts the bar on the current page with no offset before any scroll callback arrives.
        position = viewPager.getCurrentItem();
        positionOffset = 0;
        invalidate();
    }

    /**
     * When true the bar shows only while the pages move.
     */
    public void setFades(boolean fades) {
        this.fades = fades;
        invalidate();
    }

    public void setSelectedColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No pager or no adapter counts as zero pages, which draws nothing and avoids dividing by
        // zero.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0 || (fades && idle)) {
            return;
        }
        // Example: width 330 with 15 px padding on each side and 3 pages gives a page width of
        // 100; position 1 and offset 0.5 put the left edge at 15 + 100 * 1.5 = 165.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + pageWidth * (position + positionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While a scroll is under way the bar keeps onPageScrolled's values, so a selection made
        // mid-swipe doesn't make it jump.
        if (idle) {
            this.position = position;
            positionOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging or settling counts as not idle, which shows the bar when fades is on.
        idle = state == ViewPager.SCROLL_STATE_IDLE;
        invalidate();
    }
}
