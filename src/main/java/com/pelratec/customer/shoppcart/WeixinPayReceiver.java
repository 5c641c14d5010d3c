/*
 * Turns the WeChat pay broadcast ("weixinPayAction") into an action on OrderPayActivity, based on
 * the integer extra "errcode". Code -30 shows the banned-payment failure message, and code -40 is
 * ignored. Any other code, including -1 when the extra is absent, starts an order-status query.
 */
package com.pelratec.customer.shoppcart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelratec.customer.R;

class WeixinPayReceiver extends BroadcastReceiver {
    final OrderPayActivity activity;

    WeixinPayReceiver(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("weixinPayAction".equals(intent.getAction())) {
            int errorCode = intent.getIntExtra("errcode", -1);
            if (errorCode == -30) {
                activity.showPayFailed(activity.getString(R.string.pay_failed_of_ban));
            } else if (errorCode != -40) {
                activity.queryOrderStatus();
            }
        }
    }
}
