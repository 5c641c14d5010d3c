/*
 * Calls the payment activity's goToCollect when the close control is tapped.
 */
package com.pelratec.customer.shoppcart;

import android.view.View;

class OrderPayCloseClickListener implements View.OnClickListener {
    final OrderPayActivity activity;

    OrderPayCloseClickListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToCollect();
    }
}
