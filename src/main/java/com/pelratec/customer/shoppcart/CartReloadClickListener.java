/*
 * Requests the cart again, showing the loading view first, when the loading layout's reload button
 * is tapped.
 */
package com.pelratec.customer.shoppcart;

import android.view.View;

class CartReloadClickListener implements View.OnClickListener {
    final ShoppingCartActivity activity;

    CartReloadClickListener(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestCart();
    }
}
