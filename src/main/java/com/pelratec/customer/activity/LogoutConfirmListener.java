/*
 * Click listener for a logout dialog's confirm action.
 */
package com.pelratec.customer.activity;

import android.view.View;

import com.pelratec.customer.util.DialogUtil;

class LogoutConfirmListener implements View.OnClickListener {
    final UserSettingActivity activity;
    final DialogUtil.CommonDialog dialog;

    LogoutConfirmListener(UserSettingActivity activity, DialogUtil.CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The dialog is closed first, then logout runs on the activity.
        activity.logout();
    }
}
