/*
 * One instance owns one tint view, added to the activity's decor when the manager is built. The
 * two setters only change that view's visibility and background.
 */
package com.pelratec.common.ui.imagepicker.view;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Paints a colour behind a translucent status bar: a view at the top of the window's decor, as
 * tall as the window's top inset (the status bar; none where the window has no status bar). It is
 * first in the decor, so it gets the insets before the content and draws behind it. It stays
 * hidden until the tint is enabled.
 */
public class SystemBarTintManager {

    private final View statusBarView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        statusBarView = new View(activity);
        // Height starts at 0; the inset listener sets it to the window's top inset.
        statusBarView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        statusBarView.setVisibility(View.GONE);
        ViewCompat.setOnApplyWindowInsetsListener(statusBarView, new StatusBarInsetsListener());
        decorView.addView(statusBarView, 0);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        // res becomes the view's background and shows only once the tint is enabled.
        statusBarView.setBackgroundResource(res);
    }
}
