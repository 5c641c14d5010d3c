/*
 * Runs when the user confirms deleting an order. It closes the dialog and posts the order number
 * and the logged-in user id to the delete address, then hands itself to a DeleteOrderCallback that
 * reports back through the same DeleteOrderHandler.
 */
package com.pelratec.customer.order;

import android.view.View;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.util.DialogUtil;

/**
 * Confirm-button handler of the delete dialog on an order-list row. It posts the delete request
 * for that row's order.
 */
class DeleteOrderClickListener implements View.OnClickListener {
    /**
     * Supplies the row's item and context.
     */
    final DeleteOrderHandler parent;
    final DialogUtil.CommonDialog dialog;

    DeleteOrderClickListener(DeleteOrderHandler parent, DialogUtil.CommonDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the request is sent. The result arrives later in
        // DeleteOrderCallback.
        dialog.dismiss();
        final String url = ApiUrls.deleteOrderUrl();
        RequestParams params = new RequestParams();
        params.put("order_sn", parent.getItem().order_sn);
        // The user id becomes a string by concatenation, e.g. id 42 is sent as "42".
        params.put("uid", CustomerApplication.appConfig.getLoginUserId() + "");
        OkHttpUtils
                .post(url)
                .addParams(params)
                .enqueue(new DeleteOrderCallback(this, parent.getContext(), false));
    }
}
