package com.pelratec.customer.shoppcart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes PayTypeActivity on the pay-success broadcast it is registered for; other actions are
 * ignored.
 */
class PayTypeEndReceiver extends BroadcastReceiver {
    final PayTypeActivity activity;

    PayTypeEndReceiver(PayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("aciion_pay_success".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
