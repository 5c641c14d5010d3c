/*
 * Closes the order detail screen when a broadcast with the action aciion_pay_success arrives;
 * broadcasts with any other action are ignored.
 */
package com.pelratec.customer.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PaySuccessReceiver extends BroadcastReceiver{
    final OrderDetailActivity activity;
    PaySuccessReceiver(OrderDetailActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("aciion_pay_success".equals(intent.getAction())) {
            activity.finish();  // 支付成功，退出该交易详情页面
        }

    }
}
