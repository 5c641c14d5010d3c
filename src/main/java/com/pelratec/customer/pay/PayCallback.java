package com.pelratec.customer.pay;

/**
 * <br> ClassName:   PayCallback
 * <br> Description: 支付回调
 */
public interface PayCallback {

    /**
     * Called from handlePayResult on the Alipay thread: success only for status 9000, failure for
     * anything else.
     */
    void onPaySuccess();
    void onPayFailure();
}
