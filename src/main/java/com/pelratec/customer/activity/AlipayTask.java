/*
 * Runs an H5 Alipay payment for a URL and, when the result carries a return URL, hands that URL to
 * PayResultLoadTask on the UI thread. The WebView is only touched through that task.
 */
package com.pelratec.customer.activity;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.pelratec.common.util.L;

class AlipayTask implements Runnable {
    final String payUrl;
    final PayTask payTask;
    final WebView webView;
    final WebViewActivity activity;

    AlipayTask(WebViewActivity activity, String payUrl, PayTask payTask, WebView
            webView) {
        this.activity = activity;
        this.payUrl = payUrl;
        this.payTask = payTask;
        this.webView = webView;
    }

    public void run() {
        L.e("payTask:::" + payUrl);
        // h5Pay is called directly inside run, so the caller decides which thread blocks on it.
        com.alipay.sdk.util.H5PayResultModel payResult = payTask.h5Pay(payUrl, true);
        String payResultUrl = payResult.getReturnUrl();
        // A null or empty return URL leaves the WebView as it is.
        if (!TextUtils.isEmpty(payResultUrl)) {
            PayResultLoadTask loadTask = new PayResultLoadTask(this, payResult);
            activity.runOnUiThread(loadTask);
        }
    }
}
