/*
 * Adapts a cart row's NumberChangeView quantity callback to CartActionListener.onNumChanged,
 * pairing the new number with the row position fixed at bind time.
 */
package com.pelratec.customer.adapter;

import com.pelratec.common.ui.widget.NumberChangeView;

class NumChangeListener implements NumberChangeView.NumChange{

    final ShoppingCartAdapter adapter;
    final int position;

    NumChangeListener(ShoppingCartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onNumChange(int num) {
        // If no listener is set, the quantity change is not reported.
        if (adapter.listener != null) {
            adapter.listener.onNumChanged(position,num);
        }
    }
}
