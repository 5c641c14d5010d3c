/*
 * Dialog button listener for the update screen.
 */
package com.pelratec.customer.activity;

import android.content.DialogInterface;

class UpdateDialogListener implements DialogInterface.OnClickListener {
    final UpdateActivity activity;

    UpdateDialogListener(UpdateActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button closes the update activity; which is ignored.
        activity.finish();
    }
}
