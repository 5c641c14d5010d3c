/*
 * Scrolls the registration screen's scroll view to a fixed large vertical offset.
 */
package com.pelratec.customer.activity;

class ScrollToBottomTask implements Runnable {
    final KeyboardStateListener listener;

    ScrollToBottomTask(KeyboardStateListener listener) {
        this.listener = listener;
    }

    public void run() {
        // x is 0 and y is the constant 0xffff.
        listener.activity.scrollView.scrollTo(0, 0xffff);
    }
}
