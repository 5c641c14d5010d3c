/*
 * Starts payment for one order row by opening PayTypeActivity with that row's order number, using
 * the list fragment's context and passing true as the flag.
 */
package com.pelratec.customer.order;

import android.view.View;

import com.pelratec.customer.data.OrderItem;
import com.pelratec.customer.shoppcart.PayTypeActivity;

class PayClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final OrderItem data;

    PayClickListener(OrderListAdapter adapter, OrderItem data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        PayTypeActivity.startWithOrderSn(adapter.fragment.getContext(), data.order_sn, true);
    }
}
