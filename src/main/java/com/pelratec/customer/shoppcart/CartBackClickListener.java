/*
 * Closes the cart screen when the back control is tapped, by finishing the activity it was built
 * with.
 */
package com.pelratec.customer.shoppcart;

import android.view.View;

class CartBackClickListener implements View.OnClickListener {
    final ShoppingCartActivity activity;

    CartBackClickListener(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
