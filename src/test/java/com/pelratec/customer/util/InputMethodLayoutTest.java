/*
 * Checks that InputMethodLayout reports keyboard state only when the height changes a lot between
 * layout passes. The first full-height pass reports nothing, and neither does a shrink by a tenth.
 * A shrink to half reports -3 (keyboard shown), and growing back to full height reports -2
 * (hidden).
 */
package com.pelratec.customer.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputMethodLayoutTest {

    @Test
    public void keyboardShowsAndHidesWhenTheLayoutShrinksOrGrowsALot() {
        InputMethodLayout layout = new InputMethodLayout(RuntimeEnvironment.getApplication(), null);
        final List<Integer> states = new ArrayList<Integer>();
        layout.setOnKeyboardStateListener(new InputMethodLayout.onKeyboardsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                states.add(state);
            }
        });
        int screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        layout.layout(0, 0, 300, screen);
        // With a 1000px screen this pass is 900px, a change the layout is expected to treat as too
        // small to report.
        layout.layout(0, 0, 300, screen - screen / 10);
        layout.layout(0, 0, 300, screen / 2);
        layout.layout(0, 0, 300, screen);
        assertEquals(Arrays.asList(-3, -2), states);
    }
}
