/*
 * Click listener for a dialog's confirm action that closes the dialog and then finishes the
 * settings activity.
 */
package com.pelratec.customer.activity;

import android.view.View;

import com.pelratec.customer.util.DialogUtil;

class DialogConfirmListener implements View.OnClickListener {
    final UserSettingActivity activity;
    final DialogUtil.CommonDialog dialog;

    DialogConfirmListener(UserSettingActivity activity, DialogUtil.CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish, so it is not left attached to a finishing
        // activity.
        dialog.dismiss();
        activity.finish();
    }
}
