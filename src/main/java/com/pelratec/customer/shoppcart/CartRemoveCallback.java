/*
 * Delivers the outcome of a confirmed removal to the cart activity, reached through the confirm
 * listener. Success results are passed on unchanged, so a null list reaches onLoaded and shows the
 * empty view. Failure only hides the progress dialog and returns false.
 */
package com.pelratec.customer.shoppcart;

import com.pelratec.customer.data.CellData;

import java.util.ArrayList;
import java.util.HashMap;

class CartRemoveCallback implements CartCallback{
    final CartRemoveConfirmClickListener confirmListener;

    CartRemoveCallback(CartRemoveConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(ArrayList<CellData> data) {
        confirmListener.itemListener.activity.onLoaded(data);
    }

    @Override
    public void onSuccessWithSelection(ArrayList<CellData> data, HashMap<String, CellData> cache) {
        confirmListener.itemListener.activity.onLoadedWithSelection(data, cache);
    }

    @Override
    public boolean onFailure(String msg) {
        confirmListener.itemListener.activity.hideProgressDialog();
        return false;
    }
}
