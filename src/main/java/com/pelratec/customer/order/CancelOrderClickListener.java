/*
 * Runs when the OK button of the cancel confirmation dialog is pressed. It closes the dialog, then
 * posts the order number and the logged-in user id to the cancel-order URL. It passes itself to
 * CancelOrderCallback, so the reply can reach the same holder's item and callback.
 */
package com.pelratec.customer.order;

import android.view.View;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.util.DialogUtil;

class CancelOrderClickListener implements View.OnClickListener{
	final OrderDialogClickListener holder;
	final DialogUtil.CommonDialog dialog;

	CancelOrderClickListener(OrderDialogClickListener holder, DialogUtil.CommonDialog mDialog) {
		this.holder = holder;
		this.dialog = mDialog;
	}
	@Override
	public void  onClick(View v) {
		dialog.dismiss();

		String url = ApiUrls.getCancelOrderUrl();

		RequestParams params = new RequestParams();
		params.put("order_sn", holder.getItem().order_sn);
		params.put("uid", "" + CustomerApplication.appConfig.getLoginUserId());
		OkHttpUtils.post(url)
				.params(params)
				.execute(new CancelOrderCallback(this,holder.getContext(),false));
	}
}
