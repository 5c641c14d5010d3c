/*
 * Turns the delete reply into feedback for the order row. parent.parent is the DeleteOrderHandler
 * whose item and context the request was made for, and whose callback receives the outcome.
 * Transport failures report onError and a body status of 200 shows a success toast and reports
 * onSuccess. Any other status reports onFailure, and the failure paths carry the cancel-fail text.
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

/**
 * Handles the result of the delete request sent from the list. It reports to the row's
 * OrderOperationCallback with action code 2.
 */
class DeleteOrderCallback extends ErrorHandlingCallback {
    /**
     * The click listener that sent the request; it is used only to reach its DeleteOrderHandler.
     */
    final DeleteOrderClickListener parent;

    DeleteOrderCallback(DeleteOrderClickListener parent, Context context, boolean showError) {
        // showError goes to ErrorHandlingCallback, and DeleteOrderClickListener passes false.
        super(context, showError);
        this.parent = parent;
    }

    @Override
    public void onError(boolean isFromCache, okhttp3.Call call, @Nullable Response response, @Nullable Exception e) {
        // super runs first, so the shared error handling happens before the fail message is passed
        // on.
        super.onError(isFromCache, call, response, e);
        // The item is read from the handler when the reply arrives, not when the request was sent.
        parent.parent.callback.onError(2, parent.parent.getItem(),parent.parent.getContext().getResources().getString(R.string.cancel_fail) );
    }

    @Override
    public void onResponse(boolean isFromCache, HttpJSONData response, Request request, @Nullable Response realResponse) {
        super.onResponse(isFromCache, response, request, realResponse);
        int code = response.getStatus();
        // Only a body status of 200 counts as success. Any other status goes to onFailure with the
        // cancel-fail text, and transport errors go to onError.
        if (code == 200) {
            Toast.makeText(parent.parent.getContext(), R.string.action_success, Toast.LENGTH_LONG).show();
            // Success passes a null message.
            parent.parent.callback.onSuccess(2, parent.parent.getItem(), null);
        } else {
            parent.parent.callback.onFailure(2, parent.parent.getItem(), parent.parent.getContext().getResources().getString(R.string.cancel_fail));
        }
    }
}
