/*
 * Broadcast receiver holding LoginActivity that finishes it only when appConfig reports a
 * logged-in user. A broadcast that arrives without a login leaves the screen open.
 */
package com.pelratec.customer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelratec.customer.CustomerApplication;

class LoginFinishReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    LoginFinishReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CustomerApplication.appConfig.isLoggedIn()) {
            activity.finish();
        }
    }
}
