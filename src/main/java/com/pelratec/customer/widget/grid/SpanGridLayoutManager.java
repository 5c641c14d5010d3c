/*
 * Passes only the context and the column count, so GridLayoutManager's default vertical,
 * non-reversed layout applies.
 */
package com.pelratec.customer.widget.grid;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Vertical grid with a fixed number of columns.
 */
public class SpanGridLayoutManager extends GridLayoutManager {

    public SpanGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
