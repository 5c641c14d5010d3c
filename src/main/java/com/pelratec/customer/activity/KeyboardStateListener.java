/*
 * Watches keyboard state on the registration screen and, when the keyboard shows, posts a
 * ScrollToBottomTask to its scroll view.
 */
package com.pelratec.customer.activity;

import com.pelratec.customer.util.InputMethodLayout;

class KeyboardStateListener implements InputMethodLayout.onKeyboardsChangeListener {
    final RegistActivity activity;

    KeyboardStateListener(RegistActivity activity) {
        this.activity = activity;
    }

    public void onKeyBoardStateChange(int state) {
        // Only KEYBOARD_STATE_SHOW triggers a scroll. Every other state is ignored.
        switch (state) {
            case InputMethodLayout.KEYBOARD_STATE_SHOW:
                // post defers the scroll to a later turn of the UI thread instead of scrolling
                // inside this callback.
                activity.scrollView.post(new ScrollToBottomTask(this));
                break;
            default:
                break;
        }
    }
}
