/*
 * Broadcast receiver that finishes the settings activity when the login status changes.
 */
package com.pelratec.customer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStatusReceiver extends BroadcastReceiver {
    final UserSettingActivity activity;

    LoginStatusReceiver(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Comparing the constant to action avoids a null action throwing; any other action is
        // ignored.
        if ("login_status_change".equals(action)) {
            activity.finish();
        }
    }
}
