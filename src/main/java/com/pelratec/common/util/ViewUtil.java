/*
 * Forwards to View.canScrollHorizontally so callers can test a view's horizontal scroll room in
 * either direction.
 */
package com.pelratec.common.util;

import android.view.View;

public class ViewUtil {

    private ViewUtil() {
    }

    /**
     * Whether v can scroll horizontally in the direction: negative is towards the left edge,
     * positive towards the right.
     */
    public static boolean canScrollHorizontally(View v, int direction) {
        return v.canScrollHorizontally(direction);
    }
}
