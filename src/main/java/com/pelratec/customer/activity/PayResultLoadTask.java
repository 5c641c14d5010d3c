/*
 * Loads a payment return URL into the paying activity's WebView.
 */
package com.pelratec.customer.activity;

class PayResultLoadTask implements Runnable {
    final AlipayTask parent;
    final com.alipay.sdk.util.H5PayResultModel result;

    PayResultLoadTask(AlipayTask parent, com.alipay.sdk.util.H5PayResultModel result) {
        this.parent = parent;
        this.result = result;
    }

    public void run() {
        // Reads the WebView from the AlipayTask that created this task.
        parent.webView.loadUrl(result.getReturnUrl());
    }
}
