/*
 * Closes the failure dialog built in OrderEnsureResultCallback when its OK button is tapped,
 * leaving the order screen open so the buyer can try again.
 */
package com.pelratec.customer.shoppcart;

import android.view.View;

import com.pelratec.customer.util.DialogUtil;

class DialogDismissListener implements View.OnClickListener {
    final OrderEnsureResultCallback outer;
    final DialogUtil.CommonDialog dialog;

    DialogDismissListener(OrderEnsureResultCallback outer, DialogUtil.CommonDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
