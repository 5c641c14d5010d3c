/*
 * Handles a click by showing a confirmation dialog built from three string resources, whose OK
 * button runs a CancelOrderClickListener.
 */
package com.pelratec.customer.order;

import android.view.View;

import com.pelratec.customer.R;
import com.pelratec.customer.data.OrderItem;
import com.pelratec.customer.util.DialogUtil;

/**
 * <br> ClassName:   OrderDialogClickListener
 * <br> Description: 点击Button弹出Dialog
 */
public class OrderDialogClickListener extends OrderActionHandler<OrderItem> {

    public OrderDialogClickListener(OrderOperationCallback<OrderItem> callback, OrderItem order) {

        super(callback, order);
    }

    @Override
    public void onClick(View v) {

        DialogUtil.CommonDialog commonDialog = DialogUtil.createCommonDialog(
                getContext(),
                R.string.cancel_order_msg, R.string.btn_cancel, R.string.btn_cancel_order);
        // The OK listener is given this handler, which carries the callback and order from the
        // constructor, and also the dialog itself.
        commonDialog.setOkClickListener(new CancelOrderClickListener(this, commonDialog));
        commonDialog.show();
    }
}
