/*
 * OK handler for the update dialog. It dismisses the dialog and opens UpdateActivity with the
 * extras of the broadcast that raised it, so the update screen receives the same data.
 */
package com.pelratec.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.util.DialogUtil;

/**
 * 升级对话框点击监听
 */
class UpdateDialogClickListener implements View.OnClickListener {
    final UpdateBroadcastReceiver receiver;
    final DialogUtil.CommonDialog dialog;
    final Context context;
    final Bundle extras;

    UpdateDialogClickListener(UpdateBroadcastReceiver receiver,
                              DialogUtil.CommonDialog dialog, Context context,
                              Bundle extras) {
        this.receiver = receiver;
        this.dialog = dialog;
        this.context = context;
        this.extras = extras;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog doesn't stay over the update screen.
        dialog.dismiss();
        IntentUtil.redirect(context, UpdateActivity.class, false, extras);
    }
}
