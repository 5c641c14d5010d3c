/*
 * Draws five star glyphs as equal-width TextViews and colours each one lit or unlit from a float
 * score. Once setmClickable(true) is called, the bar takes all touches itself and turns the x of
 * the finger's release into a whole score.
 */
package com.pelratec.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars in a row showing a score from 0 to 5. When clickable, a tap on the n-th star sets
 * the score to n and tells the listener.
 */
public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = 0xFFFFA200;
    private static final int COLOR_OFF = 0xFFD8D8D8;

    private float star;
    private boolean mClickable;
    private RatingChangeListener listener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView starView = new TextView(context);
            starView.setText("★");
            starView.setTextSize(24);
            starView.setGravity(Gravity.CENTER);
            // Zero width with weight 1 gives every star an equal fifth of the bar, which the tap
            // arithmetic in onTouchEvent depends on.
            addView(starView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setStar(0);
    }

    /**
     * A star is lit when the score reaches at least its half, so 2.5 lights three.
     */
    public void setStar(float star) {
        this.star = star;
        for (int i = 0; i < STAR_COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(star >= i + 0.5f ? COLOR_ON : COLOR_OFF);
        }
    }

    /**
     * This flag is separate from View's own clickable state; only this field gates the touch
     * handling below.
     */
    public void setmClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setOnRatingChangeListener(RatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting keeps the star TextViews from seeing touches while the bar is clickable.
        return mClickable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickable) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Maps x to a star: on a 500 px bar, x = 230 gives 230 * 5 / 500 = 2.3, which
            // truncates to 2, plus 1, so star 3.
            int n = (int) (event.getX() * STAR_COUNT / getWidth()) + 1;
            // Clamping keeps a release outside the bar, to the left or past the right edge, inside
            // 1 to 5.
            setStar(Math.max(1, Math.min(STAR_COUNT, n)));
            if (listener != null) {
                listener.onRatingChanged(star);
            }
        }
        // Consuming ACTION_DOWN as well is what makes the later ACTION_UP arrive here.
        return true;
    }
}
