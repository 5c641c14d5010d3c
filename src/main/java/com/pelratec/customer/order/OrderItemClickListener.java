/*
 * Opens OrderDetailActivity for a tapped order in the list, passing its order number in the extras
 * under the key order_sn. Each instance holds one row's item.
 */
package com.pelratec.customer.order;

import android.os.Bundle;
import android.view.View;

import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.data.OrderItem;

class OrderItemClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final OrderItem data;

    OrderItemClickListener(OrderListAdapter adapter, OrderItem data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("order_sn", data.order_sn);
        IntentUtil.redirect(adapter.fragment.getActivity(), OrderDetailActivity.class, false, bundle);
    }
}
