/*
 * Closes the order-confirmation screen when the view it is attached to is clicked.
 */
package com.pelratec.customer.shoppcart;

import android.view.View;

class OrderEnsureCloseListener implements View.OnClickListener {
    final OrderEnsureListActivity activity;

    OrderEnsureCloseListener(OrderEnsureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
