/*
 * Reloads the cart when the "action_pay_end" broadcast arrives; the activity registers it locally
 * for that action, and any other action is ignored.
 */
package com.pelratec.customer.shoppcart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CartPayEndReceiver extends BroadcastReceiver {
    final ShoppingCartActivity activity;

    CartPayEndReceiver(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("action_pay_end".equals(intent.getAction())) {
            activity.requestCart();
        }
    }
}
