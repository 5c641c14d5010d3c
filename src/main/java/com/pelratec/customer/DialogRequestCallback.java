/*
 * Connects the network layer's request lifecycle to a RequestCallback and shows or hides an
 * optional progress dialog. Each override runs the ErrorHandlingCallback behaviour first and then
 * forwards the event. onBefore shows the dialog and calls onStart, and onAfter dismisses it and
 * calls onFinish. Errors reach onIoError only when they are IOExceptions.
 */
package com.pelratec.customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.Nullable;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.common.okhttputils.call.Request;
import com.pelratec.customer.request.ErrorHandlingCallback;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;

class DialogRequestCallback extends ErrorHandlingCallback {
        final BaseActivity activity;
        final RequestCallback callback;
        final boolean showDialog;
        final ProgressDialog dialog;

        DialogRequestCallback(BaseActivity activity, Context context, RequestCallback callback, boolean showDialog, ProgressDialog dialog) {
            super(context);
            this.activity = activity;
            this.callback = callback;
            this.showDialog = showDialog;
            this.dialog = dialog;
        }

        @Override public void onAfter(boolean isOffLineData, @Nullable HttpJSONData httpJSONData, Call call, @Nullable Response response, @Nullable Exception error) {
            super.onAfter(isOffLineData, httpJSONData, call, response, error);
            // The isShowing checks keep show and dismiss from running twice; when showDialog is
            // false the dialog is never touched.
            if (showDialog && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            callback.onFinish();
        }

        @Override public void onBefore(Request request) {
            super.onBefore(request);
            if (showDialog && dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            callback.onStart();
        }

        @Override public void onError(boolean isOffLineData, Call call, @Nullable Response response, @Nullable Exception error) {
            super.onError(isOffLineData, call, response, error);

            if (error instanceof IOException) {
                callback.onIoError((IOException) error);
            }
        }

        @Override public void onResponse(boolean isOffLineData, HttpJSONData httpJSONData, okhttp3.Request request, @Nullable Response response) {
            super.onResponse(isOffLineData, httpJSONData, request, response);
            int status = httpJSONData.getStatus();

            // Only a non-null result with status 200 reaches onSuccess; anything else is not
            // forwarded here.
            if ((httpJSONData.getResult() != null) && (status == 200)) {
                callback.onSuccess(httpJSONData.getResult(), httpJSONData.getStatus());
            }
        }
    }
