/*
 * Finishes the order-confirmation screen when it receives a broadcast with the action
 * "action_pay_end"; it ignores every other action. This lets a payment flow on another screen
 * close this one.
 */
package com.pelratec.customer.shoppcart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderEnsureFinishReceiver extends BroadcastReceiver {
    final OrderEnsureListActivity activity;

    OrderEnsureFinishReceiver(OrderEnsureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant is compared from the left, so an intent with a null action is ignored
        // rather than throwing.
        if("action_pay_end".equals(action)){
            activity.finish();
        }
    }
}
