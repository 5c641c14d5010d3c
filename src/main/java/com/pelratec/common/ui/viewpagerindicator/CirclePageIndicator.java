/*
 * setViewPager registers the view as the pager's page listener. The adapter's count sets how many
 * dots are measured and drawn, and onPageSelected moves the highlight. With no pager or no adapter
 * the count is 0 and nothing is drawn.
 */
package com.pelratec.common.ui.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page of a ViewPager; the dot of the current page is white, the others
 * translucent grey.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp in pixels.
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    /**
     * Binding again (or to another pager) leaves the earlier pager.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // The dot count may differ on the new pager, so the width is measured again, not only
        // redrawn.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Dots are 2r wide with a 2r gap between them.
        int width = Math.round(Math.max(0, count * 4 - 2) * radius) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(2 * radius) + 1 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // Centres the row and steps to the first dot's centre: in a 100 px view those 3 dots sit
        // at 26, 50 and 74.
        float start = (getWidth() - Math.max(0, count * 4 - 2) * radius) / 2 + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // currentPage changes only in onPageSelected, so a scroll still in progress does not
            // move the highlight.
            paint.setColor(i == currentPage ? 0xFFFFFFFF : 0x80888888);
            canvas.drawCircle(start + i * 4 * radius, cy, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
