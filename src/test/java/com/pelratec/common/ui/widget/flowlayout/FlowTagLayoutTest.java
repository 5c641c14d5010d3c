/*
 * Binds FlowTagLayout to an ArrayAdapter and checks that tags appear as the adapter fills, and
 * that in checked mode 1 a tap leaves exactly one tag selected. The listener copies each reported
 * position and selection into the fields, so the asserts see the latest ones.
 */
package com.pelratec.common.ui.widget.flowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlowTagLayoutTest {

    private final List<Integer> selections = new ArrayList<>();
    private int lastPosition = -1;

    @Test
    public void tagsFollowTheAdapterAndATapSelectsOneTag() {
        Context context = RuntimeEnvironment.getApplication();
        FlowTagLayout layout = new FlowTagLayout(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        layout.setTagCheckedMode(1);
        // Each tag built afterwards gets 120 as its layout width, as asserted below.
        layout.setChildWidth(120);
        layout.setAdapter(adapter);
        layout.setOnTagSelectListener((parent, position, selectedList) -> {
            lastPosition = position;
            selections.clear();
            selections.addAll(selectedList);
        });
        // Items are added only after setAdapter and no refresh is called, so the layout must
        // follow the adapter's change notifications to show 3 tags.
        adapter.addAll(Arrays.asList("a", "b", "c"));
        assertEquals(3, layout.getChildCount());
        assertEquals(120, layout.getChildAt(0).getLayoutParams().width);

        layout.getChildAt(2).performClick();
        // Tapping 2 and then 1 leaves only 1 selected, because the second tap clears the first;
        // each time the listener gets the full selected list, which ends as [1].
        layout.getChildAt(1).performClick();
        assertEquals(1, lastPosition);
        assertEquals(Arrays.asList(1), selections);
        assertTrue(layout.getChildAt(1).isSelected());
        assertFalse(layout.getChildAt(2).isSelected());
    }
}
