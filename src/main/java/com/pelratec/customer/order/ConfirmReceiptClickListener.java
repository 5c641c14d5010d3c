/*
 * Opens a confirmation dialog for marking receipt; OrderDetailAdapter puts this on the action bar
 * for orders with status 30, and the dialog's OK button goes to ConfirmReceiptDialogListener.
 */
package com.pelratec.customer.order;

import android.view.View;

import com.pelratec.customer.R;
import com.pelratec.customer.util.DialogUtil;

class ConfirmReceiptClickListener implements  View.OnClickListener {
    final  OrderDetailAdapter parent;
    ConfirmReceiptClickListener(OrderDetailAdapter parent)
    {
        this.parent=parent;
    }
    @Override
    public void onClick(final View view) {
        final DialogUtil.CommonDialog dialog = DialogUtil.createCommonDialog(parent.activity,
                R.string.sure_receipt ,
                R.string.cancel,
                R.string.ok);
        // The listener is given the dialog so that it can dismiss it when OK is tapped.
        dialog.setOkClickListener(new ConfirmReceiptDialogListener(this, dialog));
        dialog.show();
    }
}
