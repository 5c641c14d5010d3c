/*
 * Runnable that hides WebViewActivity's progress bar by setting it to GONE.
 */
package com.pelratec.customer.activity;

import android.view.View;

/**
 * 隐藏进度条
 */
class WebViewHideTask implements Runnable {
    final WebViewActivity activity;

    WebViewHideTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
