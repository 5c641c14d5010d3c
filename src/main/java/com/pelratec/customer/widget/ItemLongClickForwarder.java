/*
 * Reads the layout's itemLongClickListener at each long press, so replacing it later needs no new
 * registration.
 */
package com.pelratec.customer.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes long presses on rows to the layout's current listener; the loading row is not an item.
 */
class ItemLongClickForwarder implements AdapterView.OnItemLongClickListener {
    final DataListLayout layout;

    ItemLongClickForwarder(DataListLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // False when there is no listener or the row's type is ITEM_VIEW_TYPE_IGNORE, so the list
        // treats the press as not consumed.
        return layout.itemLongClickListener != null && parent.getAdapter().getItemViewType(position) != AdapterView.ITEM_VIEW_TYPE_IGNORE
                && layout.itemLongClickListener.onItemLongClick(parent, view, position, id);
    }
}
