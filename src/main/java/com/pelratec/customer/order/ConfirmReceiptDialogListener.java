/*
 * On OK in the confirm-receipt dialog, dismisses the dialog and posts the order number and the
 * logged-in user id to the confirm-receipt URL. The reply goes to ConfirmReceiptCallback, which
 * reaches the activity back through this object.
 */
package com.pelratec.customer.order;

import android.view.View;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.util.DialogUtil;

class ConfirmReceiptDialogListener implements  View.OnClickListener {
   final ConfirmReceiptClickListener parent;
   final DialogUtil.CommonDialog dialog;

    ConfirmReceiptDialogListener(ConfirmReceiptClickListener parent, DialogUtil.CommonDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        final String url = ApiUrls.getConfirmReceiptUrl();
        RequestParams params = new RequestParams();
        // orderDetail is non-null here, because this listener is attached only in onLoadSucceeded after
        // the detail has been parsed.
        params.put("order_sn", parent.parent.activity.orderDetail.order_sn);
        params.put("uid", CustomerApplication.appConfig.getLoginUserId() + "");
        // parent.parent is OrderDetailAdapter, whose activity supplies both the order number and
        // the callback's context.
        OkHttpUtils
                .post(url)
                .addParams(params)
                .enqueue(new ConfirmReceiptCallback(this, parent.parent.activity, false));
    }
}
