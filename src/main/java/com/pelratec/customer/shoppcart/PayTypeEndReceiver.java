package com.pelratec.customer.shoppcart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes PayTypeActivity on the "action_pay_end" broadcast; other actions are ignored.
 */
class PayTypeEndReceiver extends BroadcastReceiver {
    final PayTypeActivity activity;

    PayTypeEndReceiver(PayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("action_pay_end".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
