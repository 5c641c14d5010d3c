/*
 * Receives the WebView's new and old horizontal and vertical scroll offsets.
 */
package com.pelratec.customer.browser;

public interface ScrollListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
