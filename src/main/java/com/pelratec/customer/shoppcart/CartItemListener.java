/*
 * Handles per-row cart actions from the adapter. Toggling a row updates the activity's selected
 * set, total and select-all state, while quantity changes and confirmed deletions go to the cart
 * service and come back through CartUpdateCallback or CartRemoveCallback.
 */
package com.pelratec.customer.shoppcart;

import com.pelratec.customer.R;
import com.pelratec.customer.adapter.CartActionListener;
import com.pelratec.customer.data.CellData;
import com.pelratec.customer.util.DialogUtil;

class CartItemListener implements CartActionListener {
    final ShoppingCartActivity activity;

    CartItemListener(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoodsChecked(int position) {
        CellData cellData = activity.cellList.get(position);
        // Selection is keyed by service id, so a tap toggles it, and addCell or removeCell adjusts
        // the total by price times quantity.
        if (activity.selectedCells.containsKey(cellData.service_id)) {
            activity.removeCell(cellData.service_id);
        } else {
            activity.addCell(cellData.service_id, cellData);
        }

        // 同步全选按钮状态
        activity.updateAllSelectedState();
        activity.refreshViews();
    }

    @Override
    public void onNumChanged(int position, int newNum) {
        // Shown before the request is sent; CartUpdateCallback hides it on failure.
        activity.showProgressDialog();
        String serviceId = activity.cellList.get(position).service_id;
        activity.cartService.updateCount(serviceId, newNum, new CartUpdateCallback(this));
    }

    @Override
    public void onDeleteClick(final int position) {
        String message = activity.getContext().getString(R.string.txt_cart_delete_confirm);
        final DialogUtil.CommonDialog dialog = DialogUtil.createCommonDialog(
                activity.getContext(),
                message,
                R.string.txt_cancel,
                R.string.txt_confirm);
        // Deletion happens only when OK is tapped; the stored position is resolved to a service id
        // at that moment.
        dialog.getOkButton().setOnClickListener(new CartRemoveConfirmClickListener(this, dialog, position));
        dialog.show();
    }
}
