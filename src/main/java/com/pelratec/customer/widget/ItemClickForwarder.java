/*
 * Checks the layout's itemClickListener field on every tap, so a listener set or cleared later
 * takes effect without registering this forwarder again.
 */
package com.pelratec.customer.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes row taps to the layout's current listener; the loading row is not an item.
 */
class ItemClickForwarder implements AdapterView.OnItemClickListener {
    final DataListLayout layout;

    ItemClickForwarder(DataListLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose adapter view type is ITEM_VIEW_TYPE_IGNORE never reach the listener.
        if (layout.itemClickListener != null && parent.getAdapter().getItemViewType(position) != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            layout.itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
