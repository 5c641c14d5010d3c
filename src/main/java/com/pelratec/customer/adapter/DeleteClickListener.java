/*
 * Reports a cart row's delete tap to the adapter's CartActionListener, using the position captured
 * when the row was bound.
 */
package com.pelratec.customer.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ShoppingCartAdapter adapter;
    final int position;

    DeleteClickListener(ShoppingCartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at tap time, so one set after binding still applies; with none set,
        // the tap is dropped.
        if (adapter.listener != null) {
            adapter.listener.onDeleteClick(position);
        }
    }
}
