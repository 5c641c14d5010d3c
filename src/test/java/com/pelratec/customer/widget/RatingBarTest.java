/*
 * Checks RatingBar laid out at 500 by 50. When clickable, a tap's x sets the score sent to the
 * listener, and the number of children in the lit colour follows the score. When not clickable,
 * taps change nothing.
 */
package com.pelratec.customer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatingBarTest {
    private RatingBar bar;
    /**
     * One slot so the listener can write into it; null means the listener was never called.
     */
    private final Float[] rated = new Float[1];

    @Before
    public void setUp() {
        bar = new RatingBar(RuntimeEnvironment.getApplication(), null);
        // Measured and laid out by hand so the stars have widths for a tap's x to fall on.
        bar.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 500, 50);
        bar.setOnRatingChangeListener(new RatingChangeListener() {
            @Override
            public void onRatingChanged(float ratingScore) {
                rated[0] = ratingScore;
            }
        });
    }

    private void tap(float x) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, with y 25 at mid-height.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 25, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 25, 0));
    }

    private int litStars() {
        int lit = 0;
        for (int i = 0; i < bar.getChildCount(); i++) {
            lit += ((TextView) bar.getChildAt(i)).getCurrentTextColor() == 0xFFFFA200 ? 1 : 0;
        }
        return lit;
    }

    @Test
    public void tapOnTheThirdStarScoresThree() {
        bar.setStar(5f);
        bar.setmClickable(true);
        // x 250 is expected to land on the third star and score 3; x 499, the last pixel, gives 5.
        tap(250);
        assertEquals(3f, rated[0], 0f);
        assertEquals(3, litStars());
        tap(499);
        assertEquals(5f, rated[0], 0f);
    }

    @Test
    public void barThatIsNotClickableKeepsItsScore() {
        bar.setStar(2.5f);
        tap(50);
        assertNull(rated[0]);
        // A score of 2.5 is expected to light three stars, with the half star counting as lit.
        assertEquals(3, litStars());
    }
}
