/*
 * Shows an update dialog when an update broadcast arrives. The msg extra becomes the dialog text,
 * and the full extras are passed on to the OK handler.
 */
package com.pelratec.customer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.util.DialogUtil;

class UpdateBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    UpdateBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String msg = extras.getString("msg");
        int update_num = CustomerApplication.appConfig.getIntValue("update_app");
        // The shown count is kept under update_app. Starting from 0, two broadcasts raise it to 1
        // and then 2 and show the dialog; later broadcasts are skipped.
        if (update_num < 2) {
            update_num++;
            // Saved before the dialog is shown, so the count grows even when the user cancels.
            CustomerApplication.appConfig.saveInt("update_app", update_num);
            DialogUtil.CommonDialog dialog;
            dialog = DialogUtil.createCommonTitleDialog(
                    context, activity.getString(R.string.update_content), msg, R.string.update_cancel,
                    R.string.update_sure);
            dialog.setOkClickListener(new UpdateDialogClickListener(this, dialog, context, extras));
            dialog.show();
        }
    }
}
