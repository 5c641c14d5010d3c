/*
 * Forwards both selection callbacks to whatever itemSelectedListener the layout holds at that
 * moment, and drops them while it is null.
 */
package com.pelratec.customer.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes row selection to the layout's current listener.
 */
class ItemSelectedForwarder implements AdapterView.OnItemSelectedListener {
    final DataListLayout layout;

    ItemSelectedForwarder(DataListLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // There is no view-type check here, unlike the click forwarders, so any row, ignored types
        // included, can be reported as selected.
        if (layout.itemSelectedListener != null) {
            layout.itemSelectedListener.onItemSelected(parent, view, position, id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (layout.itemSelectedListener != null) {
            layout.itemSelectedListener.onNothingSelected(parent);
        }
    }
}
