/*
 * Handles OK on the purchase-success dialog: it dismisses the dialog and then finishes the
 * order-confirmation activity.
 */
package com.pelratec.customer.shoppcart;

import android.view.View;

import com.pelratec.customer.util.DialogUtil;

class ResultDialogOkListener implements View.OnClickListener {
    final OrderEnsureResultCallback outer;
    final DialogUtil.CommonDialog dialog;

    ResultDialogOkListener(OrderEnsureResultCallback outer, DialogUtil.CommonDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before finish closes the dialog window before its activity goes away.
        dialog.dismiss();
        outer.activity.finish();
    }
}
