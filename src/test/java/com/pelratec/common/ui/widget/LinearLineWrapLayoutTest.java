/*
 * Measures and lays out LinearLineWrapLayout with four equal children to check where it wraps a
 * line and how it widens the children to fill it.
 */
package com.pelratec.common.ui.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinearLineWrapLayoutTest {

    @Test
    public void childrenWrapAndShareTheLineWidthEvenlyWhenAdjusted() {
        LinearLineWrapLayout layout = new LinearLineWrapLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 4; i++) {
            layout.addView(new View(layout.getContext()), new ViewGroup.LayoutParams(90, 40));
        }
        layout.setAdjustChildWidthWithParent(true);
        // Width is exactly 300 and height is unspecified, so the measured height is what the rows
        // need; three 90-wide children fit in 270, and the fourth wraps.
        layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // layout must run before getWidth, getLeft and getTop hold values.
        layout.layout(0, 0, 300, layout.getMeasuredHeight());

        // Two rows of 40 give 80.
        assertEquals(80, layout.getMeasuredHeight());
        // With adjusting on, each child on a three-child line gets 300 / 3 = 100, so the third
        // starts at 200 and the wrapped fourth sits at 0, 40.
        assertEquals(100, layout.getChildAt(0).getWidth());
        assertEquals(200, layout.getChildAt(2).getLeft());
        assertEquals(0, layout.getChildAt(3).getLeft());
        assertEquals(40, layout.getChildAt(3).getTop());
    }
}
