/*
 * Checks this package's SwipeRefreshLayout around a ListView. A 300px pull down from y 10
 * refreshes once, does not refresh again while refreshing, and refreshes again after
 * setRefreshing(false). A 60px pull or a disabled layout never refreshes.
 */
package com.pelratec.customer.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeRefreshLayoutTest {
    private SwipeRefreshLayout layout;
    private int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The class from this package, not the support library's, since none is imported.
        layout = new SwipeRefreshLayout(activity, null);
        layout.addView(new ListView(activity));
        activity.setContentView(layout);
        layout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
    }

    private void pull(float distance) {
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one time, so only the change in y carries the pull.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 10 + distance, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
    }

    @Test
    public void longPullAtTheTopRefreshesOnce() {
        pull(300);
        assertEquals(1, refreshes);
        // While refreshing, another pull starts nothing.
        pull(300);
        assertEquals(1, refreshes);
        // Ends the refresh so the next pull can start another.
        layout.setRefreshing(false);
        pull(300);
        assertEquals(2, refreshes);
    }

    @Test
    public void shortOrDisabledPullDoesNotRefresh() {
        // A 60px pull is expected to fall short of the trigger distance.
        pull(60);
        assertEquals(0, refreshes);
        layout.setEnabled(false);
        pull(300);
        assertEquals(0, refreshes);
    }
}
