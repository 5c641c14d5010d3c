/*
 * onInterceptTouchEvent decides when a downward drag from the list's top belongs to this layout.
 * onTouchEvent then moves a CircularProgressDrawable with the finger and, on release, either
 * settles it at refreshTop and calls the RefreshListener or hides it. The spinner's position lives
 * in circleTop, which dispatchDraw reads to draw it over the children. While refreshing, or while
 * the list can still scroll up, no pull starts, so setRefreshing(false) must be called before the
 * next one.
 */
package com.pelratec.customer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one list. Pulling down while the list is at its top brings a spinner down from the top
 * edge; letting go after a long enough pull starts a refresh and tells the listener.
 */
public class SwipeRefreshLayout extends FrameLayout {
    private final CircularProgressDrawable progress;
    private final int circleSize;
    /**
     * This is the top edge of the spinner while refreshing, and also the unit for the pull
     * threshold and for the drag cap.
     */
    private final int refreshTop;
    private final int touchSlop;
    private View target;
    private RefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    /** Top edge of the spinner; above the view while hidden. */
    private int circleTop;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circleSize = (int) (40 * density);
        refreshTop = (int) (16 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Starts fully above the top edge, so dispatchDraw skips it.
        circleTop = -circleSize;
        progress = new CircularProgressDrawable(context);
        // With this callback and verifyDrawable below, the drawable's own invalidations redraw the
        // layout while it spins.
        progress.setCallback(this);
    }

    /**
     * Forgets the list, so the next child added becomes the one watched for its scroll position.
     */
    public void forgetTarget() {
        target = null;
    }

    /**
     * Taken lazily from the first child, so a list added after construction is found at the first
     * touch.
     */
    private View getTarget() {
        if (target == null && getChildCount() > 0) {
            target = getChildAt(0);
        }
        return target;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = getResources().getColor(colorResIds[i]);
        }
        progress.setColorSchemeColors(colors);
    }

    /**
     * Shows the spinning circle, or hides it; the listener is told only of pulls.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            circleTop = refreshTop;
            progress.start();
        } else {
            circleTop = -circleSize;
            progress.stop();
        }
        invalidate();
    }

    private boolean canPull() {
        View list = getTarget();
        // canScrollVertically(-1) being false means the list is already at its top.
        return isEnabled() && !refreshing && list != null && !list.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the touch slop counts; a later move back within the
                // slop clears it again.
                dragging = ev.getY() - downY > touchSlop;
                break;
            default:
                dragging = false;
                break;
        }
        // Once this returns true, the list gets a cancel and the rest of the gesture comes to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        // The pull is half the finger travel, for resistance; with density 2 the threshold
        // refreshTop + circleSize is 32 + 80 = 112, reached after 224 px of drag.
        float pull = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The top edge follows the pull but stops 2 * refreshTop below the view's top; a
                // pull of 50 with circleSize 80 puts it at -30.
                circleTop = (int) Math.min(pull, 2 * refreshTop + circleSize) - circleSize;
                // Reaches 1 exactly at the refresh threshold.
                progress.setPullProgress(pull / (refreshTop + circleSize));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (pull >= refreshTop + circleSize) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setRefreshing(false);
                }
                return true;
            // Any other end of the gesture, such as a cancel, hides the spinner.
            default:
                dragging = false;
                setRefreshing(false);
                return false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the spinner sits over the list.
        if (circleTop > -circleSize) {
            int left = (getWidth() - circleSize) / 2;
            progress.setBounds(left, circleTop, left + circleSize, circleTop + circleSize);
            progress.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == progress || super.verifyDrawable(who);
    }
}
