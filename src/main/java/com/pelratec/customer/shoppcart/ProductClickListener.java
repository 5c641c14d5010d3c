/*
 * Opens the product detail screen for the service behind a tapped order row, passing the id under
 * "service_id". Rows with a null or empty id do nothing when tapped.
 */
package com.pelratec.customer.shoppcart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.activity.ProductDetailAvtivty;

class ProductClickListener implements View.OnClickListener {
    final OrderEnsureAdapter adapter;
    final String serviceId;

    ProductClickListener(OrderEnsureAdapter adapter, String serviceId) {
        this.adapter = adapter;
        this.serviceId = serviceId;
    }

    @Override
    public void onClick(View v) {
        if(!TextUtils.isEmpty(serviceId)){
            Bundle bundle = new Bundle();
            bundle.putString("service_id",serviceId);
            // The adapter's context is used to start the screen, so the redirect uses the same
            // context the adapter was built with.
            IntentUtil.redirect(adapter.context, ProductDetailAvtivty.class, false, bundle);
        }
    }
}
