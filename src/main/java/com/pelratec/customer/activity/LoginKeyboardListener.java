package com.pelratec.customer.activity;

import com.pelratec.customer.util.InputMethodLayout;

class LoginKeyboardListener implements InputMethodLayout.onKeyboardsChangeListener {
    final LoginActivity activity;

    LoginKeyboardListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyBoardStateChange(int state) {
        // Only state -3 triggers the scroll. Every other state is ignored.
        switch (state) {
            case -3:
                // Posted so the scroll runs after the layout change.
                activity.scrollView.post(new LoginScrollRunnable(this));
                break;
        }
    }
}
