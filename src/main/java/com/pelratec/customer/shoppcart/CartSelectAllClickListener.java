/*
 * Toggles select-all. The selection and total are reset, and when the toggle turns on every listed
 * item is added, so the total becomes the sum of price times quantity over the list; turning it
 * off leaves nothing selected and a total of zero.
 */
package com.pelratec.customer.shoppcart;

import android.view.View;

class CartSelectAllClickListener implements View.OnClickListener {
    final ShoppingCartActivity activity;

    CartSelectAllClickListener(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.allSelected = !activity.allSelected;
        activity.totalPrice = 0.0f;
        activity.selectedCells.clear();
        if (activity.allSelected) { // 选中全部
            for (int i = 0; i < activity.cellList.size(); i++) {
                activity.addCell(activity.cellList.get(i).service_id, activity.cellList.get(i));
            }
        }
        activity.refreshViews();
    }
}
