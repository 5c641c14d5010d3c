/*
 * Runs a confirmed deletion: it closes the dialog, shows the progress dialog and asks the cart
 * service to remove the item at the stored position, with CartRemoveCallback handling the result.
 */
package com.pelratec.customer.shoppcart;

import android.view.View;

import com.pelratec.customer.util.DialogUtil;

class CartRemoveConfirmClickListener implements View.OnClickListener {
    final CartItemListener itemListener;
    final DialogUtil.CommonDialog dialog;
    final int position;

    CartRemoveConfirmClickListener(CartItemListener itemListener, DialogUtil.CommonDialog dialog, int position) {
        this.itemListener = itemListener;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        itemListener.activity.showProgressDialog();
        // The position is read at this point, so it must still be a valid index into the current
        // list.
        String serviceId = itemListener.activity.cellList.get(position).service_id;
        itemListener.activity.cartService.removeItem(serviceId, new CartRemoveCallback(this));
    }
}
