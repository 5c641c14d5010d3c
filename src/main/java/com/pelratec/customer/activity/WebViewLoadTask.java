/*
 * Runnable that reloads the activity's url in its web view.
 */
package com.pelratec.customer.activity;

import android.text.TextUtils;

/**
 * 清空历史并加载网页
 */
class WebViewLoadTask implements Runnable {
    final WebViewActivity activity;

    WebViewLoadTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped once the activity reports itself destroyed, or when url is null or empty;
        // history is cleared before loading.
        if(!activity.isDestroyedFlag() && !TextUtils.isEmpty(activity.url)){
            activity.webView.clearHistory();
            activity.webView.loadUrl(activity.url);
        }
    }
}
