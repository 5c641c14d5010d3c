/*
 * Handles the server's reply to the cancel-order POST sent by CancelOrderClickListener. It reaches
 * the order item, the context and the operation callback through the listener's holder. After the
 * base class has handled the reply, a 200 status shows a success toast and reports success. Any
 * other status reports failure with the cancel-failed text, and so does an error.
 */
package com.pelratec.customer.order;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.customer.R;
import com.pelratec.customer.request.ErrorHandlingCallback;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;

class CancelOrderCallback extends ErrorHandlingCallback{
	final CancelOrderClickListener listener;

	CancelOrderCallback(CancelOrderClickListener listener,Context context, boolean showError) {
		super(context, showError);
		this.listener=listener;
	}

	@Override
	public void onError(boolean isFromCache, Call call, @Nullable

	Response response, @Nullable Exception e) {
		super.onError(isFromCache, call, response, e);
		listener.holder.callback.onError(2,listener.holder.getItem(),listener.holder.getContext().
				getResources().getString(R.string.cancel_order_fail));
	}

	@Override
	public void onResponse(boolean isFromCache, HttpJSONData result, Request call, @Nullable Response response) {
		super.onResponse(isFromCache, result, call, response);

		// Only 200 counts as success. A parsed reply with status 500, for example, goes to
		// onFailure rather than onError.
		if (result.getStatus() == 200){
			Toast.makeText(listener.holder.getContext(), R.string.cancel_order_success, Toast.LENGTH_LONG).show();
			listener.holder.callback.onSuccess(2,listener.holder.getItem(),null);
		}else {
			listener.holder.callback.onFailure(2,listener.holder.getItem(),listener.holder.getContext().
					getResources().getString(R.string.cancel_order_fail));
		}
	}
}
