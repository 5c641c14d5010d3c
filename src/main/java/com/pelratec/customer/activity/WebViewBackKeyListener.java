/*
 * Key listener that makes back navigate the web view's history.
 */
package com.pelratec.customer.activity;

import android.view.KeyEvent;
import android.view.View;

class WebViewBackKeyListener implements View.OnKeyListener {
    final WebViewActivity activity;

    WebViewBackKeyListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean overrideBack = false;
        // Only the ACTION_DOWN of back is consumed, and only when there is a page to go back to.
        // Otherwise false lets the default back handling run.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                && activity.webView.canGoBack()) {
            activity.webView.goBack();
            overrideBack = true;
        }
        return overrideBack;
    }
}
