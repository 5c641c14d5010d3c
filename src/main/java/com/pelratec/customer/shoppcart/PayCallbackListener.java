/*
 * Answers both the success and the failure report of an in-app payment by querying the order
 * status, so the server's answer, not the payment SDK's, decides what OrderPayActivity shows.
 */
package com.pelratec.customer.shoppcart;

import com.pelratec.customer.pay.PayCallback;

class PayCallbackListener implements PayCallback {
    final OrderPayActivity activity;

    PayCallbackListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess() {
        activity.queryOrderStatus();
    }

    @Override
    public void onPayFailure() {
        activity.queryOrderStatus();
    }
}
