/*
 * Watches keyboard state changes on LoginActivity and, when the keyboard opens, posts a
 * LoginScrollRunnable to the scroll view.
 */
package com.pelratec.customer.activity;

import com.pelratec.customer.util.InputMethodLayout;

class LoginKeyboardListener implements InputMethodLayout.onKeyboardsChangeListener {
    final LoginActivity activity;

    LoginKeyboardListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyBoardStateChange(int state) {
        // Only KEYBOARD_STATE_SHOW triggers the scroll. Every other state is ignored.
        switch (state) {
            case InputMethodLayout.KEYBOARD_STATE_SHOW:
                // Posting defers the scroll to the view's message queue, so it runs after the
                // current state change is handled.
                activity.scrollView.post(new LoginScrollRunnable(this));
                break;
        }
    }
}
