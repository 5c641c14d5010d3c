/*
 * Click listener that reruns ProductDetailAvtivty's loadProductDetail each time the view it is
 * attached to is clicked.
 */
package com.pelratec.customer.activity;

import android.view.View;

class ProductDetailClickListener implements View.OnClickListener {
    final ProductDetailAvtivty activity;

    ProductDetailClickListener(ProductDetailAvtivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadProductDetail();
    }
}
