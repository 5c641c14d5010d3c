/*
 * Opens the order detail screen for the payment activity's order, passing its orderSn under the
 * "order_sn" key. The bundle is built on each tap, so it carries the value orderSn has at that
 * moment.
 */
package com.pelratec.customer.shoppcart;

import android.os.Bundle;
import android.view.View;

import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.order.OrderDetailActivity;

class OrderPayDetailClickListener implements View.OnClickListener {
    final OrderPayActivity activity;

    OrderPayDetailClickListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("order_sn", activity.orderSn);
        IntentUtil.redirect(activity, OrderDetailActivity.class, true, bundle);
    }
}
