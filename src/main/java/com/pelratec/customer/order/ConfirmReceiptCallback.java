/*
 * Handles the reply to the confirm-receipt POST, and reaches the detail activity through the
 * dialog listener, the click listener and then the adapter to show a toast and, on success, close
 * the screen.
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

class ConfirmReceiptCallback extends ErrorHandlingCallback{
    final ConfirmReceiptDialogListener parent;
    ConfirmReceiptCallback( ConfirmReceiptDialogListener parent, Context context, boolean showError) {
        super(context, showError);
        this.parent = parent;
    }

    @Override
    public void onError(boolean isFromCache, okhttp3.Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
        // parent.parent.parent walks from ConfirmReceiptDialogListener to
        // ConfirmReceiptClickListener to OrderDetailAdapter, and that adapter's activity is the
        // toast context.
        Toast.makeText(parent.parent.parent.activity,R.string.confirm_receipt_fail, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(boolean isFromCache, HttpJSONData response, Request request, @Nullable Response realResponse) {
        super.onResponse(isFromCache, response, request, realResponse);
        int code = response.getStatus();
        // Status 200 shows the success toast and finishes the activity; any other status shows the
        // failure toast and leaves the screen open.
        if (code == 200) {
            Toast.makeText(parent.parent.parent.activity,R.string.confirm_receipt_success, Toast.LENGTH_LONG).show();
            parent.parent.parent.activity.finish();
        } else {
            Toast.makeText(parent.parent.parent.activity,R.string.confirm_receipt_fail, Toast.LENGTH_LONG).show();
        }
    }
}
