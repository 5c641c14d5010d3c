/*
 * Closes the given CommonDialog when its OK button is pressed; ClearCacheTask uses it for its
 * success dialog.
 */
package com.pelratec.customer.fragment;

import android.view.View;

import com.pelratec.customer.util.DialogUtil.CommonDialog;

class DismissClickListener implements View.OnClickListener {

    final ClearCacheTask task;
    final CommonDialog dialog;

    DismissClickListener(ClearCacheTask task, CommonDialog dlg) {
        this.task = task;
        dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
