/*
 * The listener is attached to the tint view that SystemBarTintManager adds to the decor.
 */
package com.pelratec.common.ui.imagepicker.view;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

/**
 * Sizes the status bar tint to the window's top inset and passes the insets on to the content.
 */
class StatusBarInsetsListener implements OnApplyWindowInsetsListener {

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Resizes only when the inset changed, so applying the same insets again causes no new
        // layout pass.
        if (view.getLayoutParams().height != insets.getSystemWindowInsetTop()) {
            view.getLayoutParams().height = insets.getSystemWindowInsetTop();
            view.requestLayout();
        }
        // Returned unconsumed, so the views after the tint still receive them.
        return insets;
    }
}
