/*
 * Refusing vertical scrolling hands every vertical drag to the enclosing scroll container instead
 * of to the grid.
 */
package com.pelratec.customer.widget.imagepicker;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that shows all its rows and never scrolls itself, for a photo grid inside a scrolling
 * list, which takes the scroll gestures.
 */
public class ImageGridLayoutManager extends GridLayoutManager {

    public ImageGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
