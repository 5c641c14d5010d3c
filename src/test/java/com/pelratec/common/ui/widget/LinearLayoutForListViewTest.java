/*
 * Checks that LinearLayoutForListView, a layout filled from an adapter, lists an item appended
 * after a full rebuild exactly once and reports that item's adapter position on click.
 */
package com.pelratec.common.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinearLayoutForListViewTest {

    @Test
    public void itemsAppendedAfterARebuildAreListedOnceAndReportClicks() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> items = new ArrayList<>(Arrays.asList("a", "b"));
        LinearLayoutForListView layout = new LinearLayoutForListView(context);
        final List<Integer> clicked = new ArrayList<>();
        // The listener receives the position of the clicked child, and the list collects each one.
        layout.setOnItemclickLinstener((parent, view, position, id) -> clicked.add(position));
        layout.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        layout.addFooterView(new View(context));
        // A full rebuild with the footer in place comes first, so the notifyDataSetChanged that
        // follows has to append to an existing set of views rather than start from empty.
        layout.notifyAllDataSetChanged();

        items.add("c");
        layout.notifyDataSetChanged();
        // Three children after c is added to a and b means no item was listed twice.
        assertEquals(3, layout.getChildCount());
        assertEquals("c", ((TextView) layout.getChildAt(2)).getText().toString());
        layout.getChildAt(2).performClick();
        // The click on the third child reports position 2, which is c's index in the adapter's
        // list.
        assertEquals(Arrays.asList(2), clicked);
    }
}
