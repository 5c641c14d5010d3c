/*
 * Passes the result of a quantity change to the cart activity. Success calls whose list or map is
 * null are ignored, so the screen keeps its last state. A failure hides the progress dialog and
 * returns false.
 */
package com.pelratec.customer.shoppcart;

import com.pelratec.customer.data.CellData;

import java.util.ArrayList;
import java.util.HashMap;

class CartUpdateCallback implements CartCallback {
    final CartItemListener itemListener;

    CartUpdateCallback(CartItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onSuccess(ArrayList<CellData> data) {
        if (data != null) {
            itemListener.activity.onLoaded(data);
        }
    }

    @Override
    public void onSuccessWithSelection(ArrayList<CellData> data, HashMap<String, CellData> cache) {
        if (data != null && cache != null) {
            itemListener.activity.onLoadedWithSelection(data, cache);
        }
    }

    @Override
    public boolean onFailure(String msg) {
        itemListener.activity.hideProgressDialog();
        return false;
    }
}
