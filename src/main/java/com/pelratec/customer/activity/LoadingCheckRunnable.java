/*
 * Polls until the activity's WebView has been laid out, then runs WebViewLoadTask directly on the
 * current thread.
 */
package com.pelratec.customer.activity;

import android.support.v4.view.ViewCompat;

/**
 * 检查加载状态：WebView 完成布局后加载网页，否则 200ms 后再检查
 */
class LoadingCheckRunnable implements Runnable {
    final WebViewActivity activity;

    LoadingCheckRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ViewCompat.isLaidOut(activity.webView)) {
            new WebViewLoadTask(activity).run();
        } else {
            // While the view is not yet laid out, scheduleLoadingCheck queues another check, and
            // polling continues until layout happens.
            activity.scheduleLoadingCheck();
        }
    }
}
