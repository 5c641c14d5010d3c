/*
 * Steps a LoadingLayout through loading, failure and stop, and checks the visibility of its
 * progress view, its reload button and a content view bound to it.
 */
package com.pelratec.common.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelratec.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingLayoutTest {

    @Test
    public void loadingFailingAndStoppingSwapTheLayoutAndItsBoundViews() {
        LoadingLayout layout = new LoadingLayout(RuntimeEnvironment.getApplication());
        View content = new View(RuntimeEnvironment.getApplication());
        // A bound view is one the layout hides while loading and shows again when loading stops.
        layout.addBindView(content);
        View progress = layout.findViewById(R.id.uiwidget_loading_progress);
        boolean[] reloaded = new boolean[1];
        layout.getReloadButton().setOnClickListener(v -> reloaded[0] = true);

        layout.startLoading();
        // The bound view is INVISIBLE rather than GONE, so it keeps its place while hidden.
        assertEquals(View.INVISIBLE, content.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, layout.getReloadButton().getVisibility());

        layout.failedLoading();
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, layout.getReloadButton().getVisibility());
        // The reload button keeps this id, so code that looks it up by id reaches the same button.
        assertEquals(R.id.loading_layout_reload_bt, layout.getReloadButton().getId());
        // The listener set through getReloadButton is the one that runs on click.
        layout.getReloadButton().performClick();
        assertTrue(reloaded[0]);

        layout.stopLoading();
        // Stopping hides the whole layout and brings the bound view back.
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
