/*
 * Checks ImagePickerAdapter with a limit of 3. With two images it shows an add cell after them,
 * which reports position -1 to the click listener. Once the images reach the limit, no add cell is
 * shown.
 */
package com.pelratec.customer.widget.imagepicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelratec.common.ui.imagepicker.ImagePicker;
import com.pelratec.common.ui.imagepicker.bean.ImageItem;
import com.pelratec.common.ui.imagepicker.loader.GlideImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerAdapterTest {

    @Test
    public void addCellFollowsPhotosUntilTheLimitAndReportsMinusOne() {
        // A loader is set on the shared ImagePicker instance before any holder is bound.
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ImageItem> items = new ArrayList<>(Arrays.asList(new ImageItem("/a.png"), new ImageItem("/b.png")));
        ImagePickerAdapter adapter = new ImagePickerAdapter(activity, items, 3);
        final List<Integer> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(new ImageItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicks.add(position);
            }
        });
        RecyclerView parent = new RecyclerView(activity);
        // Gives the parent that the holders are created for a grid manager of 3 columns.
        parent.setLayoutManager(new ImageGridLayoutManager(activity, 3));
        // Bound and clicked from last to first, so the add cell at 2 logs -1, then images 1 and 0
        // follow.
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            ImagePickerViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            holder.itemView.performClick();
        }
        assertEquals(Arrays.asList(-1, 1, 0), clicks);

        // A third image reaches the limit, so the count stays 3 with no add cell; items is the
        // same list the adapter was built with.
        items.add(new ImageItem("/c.png"));
        adapter.setItems(items);
        assertEquals(3, adapter.getItemCount());
    }
}
