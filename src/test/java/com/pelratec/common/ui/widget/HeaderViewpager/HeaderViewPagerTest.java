/*
 * Checks how HeaderViewPager sizes its scrolling page, how far its header can collapse, and when
 * it takes a vertical drag away from the page. intercepts sends a down event and then a move
 * event, and reports whether the move was intercepted.
 */
package com.pelratec.common.ui.widget.HeaderViewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeaderViewPagerTest {

    private boolean intercepts(HeaderViewPager pager, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        pager.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        // Both events share one timestamp; only the move's answer is returned, because the down
        // alone decides nothing.
        return pager.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, toY, 0));
    }

    @Test
    public void headerCollapsesDownToTheTopOffsetAndReopensOnlyFromThePageTop() {
        HeaderViewPager pager = new HeaderViewPager(RuntimeEnvironment.getApplication());
        pager.addView(new View(pager.getContext()), new LinearLayout.LayoutParams(100, 200));
        ScrollView page = new ScrollView(pager.getContext());
        pager.addView(page, new LinearLayout.LayoutParams(100, 0, 1));
        pager.setCurrentScrollableContainer(() -> page);
        pager.setTopOffset(50);
        pager.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        // The page gets the full height less the top offset, 800 - 50 = 750, so it fills the space
        // that is left once the header has collapsed.
        assertEquals(750, page.getMeasuredHeight());

        // The finger moves up by 100 while the header is open, and the pager takes the drag to
        // collapse it.
        assertTrue(intercepts(pager, 500, 400));
        pager.scrollTo(0, 1000);
        // The scroll is clamped to header height minus top offset, 200 - 50 = 150, however far it
        // is asked to go.
        assertEquals(150, pager.getScrollY());
        assertFalse(intercepts(pager, 500, 400));
        // A downward drag with the empty ScrollView at its top is taken again, to reopen the
        // header.
        assertTrue(intercepts(pager, 400, 500));
    }
}
