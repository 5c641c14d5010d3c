/*
 * A flow layout in which onMeasure and onLayout walk the visible children with the same
 * line-breaking rule, so the two must stay in step. onMeasure fixes each child's size, and
 * onLayout places the children from those sizes and the final width. Children always carry
 * MarginLayoutParams, which the layout-param overrides enforce. An optional mode measures every
 * child at one shared width computed from the first child.
 */
package com.pelratec.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit.
 */
public class LinearLineWrapLayout extends ViewGroup {

    private boolean adjustChildWidthWithParent;

    public LinearLineWrapLayout(Context context) {
        super(context);
    }

    public LinearLineWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When true, every child gets the same width: the line width divided by the number of
     * children of the first child's size that fit on a line, so full lines end flush with the
     * parent. For example 300 px and 90 px children give 3 children of 100 px a line.
     */
    public void setAdjustChildWidthWithParent(boolean adjust) {
        adjustChildWidthWithParent = adjust;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available for children inside the padding.
        int lineWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An unspecified width has no line to fill, so children never wrap and the equal-width
        // mode is off.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int childWidth = 0;
        if (adjustChildWidthWithParent && bounded && getChildCount() > 0) {
            View first = getChildAt(0);
            measureChildWithMargins(first, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) first.getLayoutParams();
            // The first child's width including margins, at least 1 so that the division below
            // never divides by zero.
            int size = Math.max(1, first.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            childWidth = lineWidth / Math.max(1, lineWidth / size);
        }
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int maxRight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int horizontalMargins = lp.leftMargin + lp.rightMargin;
            if (childWidth > 0) {
                // The shared width includes margins, so the child itself gets what is left;
                // margins wider than the share leave it 0.
                int width = Math.max(0, childWidth - horizontalMargins);
                // Height still follows the child's own layout height within the parent's height
                // spec, less padding and vertical margins.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom()
                                + lp.topMargin + lp.bottomMargin, lp.height));
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
            int width = child.getMeasuredWidth() + horizontalMargins;
            // A child that starts a line stays on it even if it is wider than the line, so every
            // line holds at least one child.
            if (bounded && x > 0 && x + width > lineWidth) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += width;
            // A line is as tall as its tallest child including margins, and lines stack with no
            // spacing between them.
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            maxRight = Math.max(maxRight, x);
        }
        // The content width is that of the longest line, so a wrap_content parent shrinks to fit
        // it.
        int width = maxRight + getPaddingLeft() + getPaddingRight();
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps an EXACTLY size and caps the content size at an AT_MOST size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Breaks are computed from the final width and match onMeasure's breaks as long as that
        // width equals the one measured against.
        int lineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Same break rule as in onMeasure: a child that starts a line stays on it.
            if (x > 0 && x + width > lineWidth) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            // Children are top-aligned in their line; a shorter child leaves space below it.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += width;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets layout_margin attributes from XML reach the children.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Keeps the margins when converting another MarginLayoutParams; plain params get zero
        // margins.
        return p instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes addView convert them through generateLayoutParams, so the
        // MarginLayoutParams casts in measure and layout hold.
        return p instanceof MarginLayoutParams;
    }
}
