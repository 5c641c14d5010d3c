/*
 * Handles a tap tied to a dialog: it dismisses that dialog, then posts the order number and the
 * logged-in user id to the delete-order URL, and CancelOrderDetailCallback handles the reply.
 */
package com.pelratec.customer.order;

import android.view.View;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.util.DialogUtil;

class CancelOrderDetailClickListener implements  View.OnClickListener {
   final  OrderDetailActivity activity;
    final DialogUtil.CommonDialog dialog;

    CancelOrderDetailClickListener(OrderDetailActivity activity, DialogUtil.CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the request is sent, so it closes whether or not the
        // request later succeeds.
        dialog.dismiss();
        final String url = ApiUrls.deleteOrderUrl();
        RequestParams params = new RequestParams();
        params.put("order_sn",activity.orderDetail.order_sn);
        // The user id is turned into text by joining it with an empty string.
        params.put("uid",CustomerApplication.appConfig.getLoginUserId()+"");
        OkHttpUtils
                .post(url)
                .addParams(params)
                .enqueue(new CancelOrderDetailCallback(this, activity, false));
    }
}
