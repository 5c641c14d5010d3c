/*
 * Handles a tap on an order by showing a confirmation dialog. On OK, it hands this handler and the
 * dialog to DeleteOrderClickListener, which uses getItem and getContext from here.
 */
package com.pelratec.customer.order;

import android.view.View;

import com.pelratec.customer.R;
import com.pelratec.customer.data.OrderItem;
import com.pelratec.customer.util.DialogUtil;

public class DeleteOrderHandler extends OrderActionHandler<OrderItem> {
	public DeleteOrderHandler(OrderOperationCallback<OrderItem> callback, OrderItem item) {
		super(callback, item);
	}

	@Override
	public void onClick(View v) {
		DialogUtil.CommonDialog mDialog = DialogUtil.createCommonDialog(getContext(),R.string.tip_confirm_cancel_order,R.string.cancel,R.string.ok);
		mDialog.setOkClickListener(new DeleteOrderClickListener(this,mDialog));
		mDialog.show();
	}
}
