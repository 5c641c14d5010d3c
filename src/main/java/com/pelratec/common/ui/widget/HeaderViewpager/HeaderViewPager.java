/*
 * Collapses a header by scrolling the whole layout instead of moving its children. onMeasure makes
 * the layout taller than its space by maxScrollY, the part of the header that can scroll away, so
 * the pages fill the space once the header is collapsed. onInterceptTouchEvent takes over a
 * vertical drag that passes the touch slop when canScrollHeader allows it. onTouchEvent then
 * scrolls by each move's distance, and scrollTo keeps scrollY between 0 and maxScrollY. The
 * current page must be registered through setCurrentScrollableContainer before drags down can wait
 * for it to reach its top.
 */
package com.pelratec.common.ui.widget.HeaderViewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header above the pages. Dragging up first scrolls the
 * header away (all but topOffset pixels of it), then the page scrolls; dragging down brings the
 * header back once the current page is at its top.
 */
public class HeaderViewPager extends LinearLayout {

    private final HeaderScrollHelper scrollHelper = new HeaderScrollHelper();
    private final int touchSlop;
    private int topOffset;
    /**
     * Largest allowed scrollY: header height less topOffset, never below 0, computed in onMeasure.
     */
    private int maxScrollY;
    /**
     * Y of the last touch event handled, the base for each move's distance.
     */
    private float lastY;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        scrollHelper.setCurrentScrollableContainer(container);
    }

    /**
     * Pixels of the header that stay visible when it is collapsed.
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Measures the header with unbounded height so it gets its full height whatever space the
        // parent offers.
        measureChildWithMargins(header, widthMeasureSpec, 0,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        // Example: a 400 px header with topOffset 100 gives maxScrollY 300; a topOffset larger
        // than the header gives 0, so nothing scrolls.
        maxScrollY = Math.max(0, header.getMeasuredHeight() - topOffset);
        // The pages get the height left below the collapsed header.
        int height = MeasureSpec.getSize(heightMeasureSpec) + maxScrollY;
        // Example: 1000 px of space and maxScrollY 300 measure the layout at 1300, leaving 900 for
        // the pages, the same as the space below a 100 px collapsed header.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Positive dy is a drag up, because screen y grows downward.
            float dy = lastY - ev.getY();
            if (Math.abs(dy) > touchSlop && canScrollHeader(dy)) {
                // Resets the base so the first scroll in onTouchEvent starts here and not at the
                // down point, so the content doesn't jump by the slop.
                lastY = ev.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // scrollBy goes through the scrollTo override below, so every move is clamped.
            scrollBy(0, Math.round(lastY - ev.getY()));
        }
        lastY = ev.getY();
        return true;
    }

    /**
     * dy > 0 is a drag up: the header collapses until maxScrollY. A drag down opens it only
     * while the page shows its top.
     */
    private boolean canScrollHeader(float dy) {
        return dy > 0 ? getScrollY() < maxScrollY : getScrollY() > 0 && scrollHelper.isTop();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example: with maxScrollY 300, a request for 350 scrolls to 300 and a request for -20
        // scrolls to 0.
        super.scrollTo(x, Math.max(0, Math.min(y, maxScrollY)));
    }
}
