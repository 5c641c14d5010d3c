/*
 * Runnable that LoginKeyboardListener posts to scroll the login screen's scrollView as far down as
 * it goes.
 */
package com.pelratec.customer.activity;

class LoginScrollRunnable implements Runnable {
    final LoginKeyboardListener keyboardListener;

    LoginScrollRunnable(LoginKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    public void run() {
        // 滚动到底部
        keyboardListener.activity.scrollView.scrollTo(0, 65535);
    }
}
