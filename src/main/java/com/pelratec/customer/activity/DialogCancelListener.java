/*
 * Click listener that dismisses a common dialog and leaves the settings activity open.
 */
package com.pelratec.customer.activity;

import android.view.View;

import com.pelratec.customer.util.DialogUtil;

class DialogCancelListener implements View.OnClickListener {
    final UserSettingActivity activity;
    final DialogUtil.CommonDialog dialog;

    DialogCancelListener(UserSettingActivity activity, DialogUtil.CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog is closed; the activity keeps running.
        dialog.dismiss();
    }
}
