/*
 * Carries one finished request from Delivery to the main thread and calls the callback there in a
 * fixed order.
 */
package com.pelratec.common.okhttputils.call;

import com.pelratec.common.okhttputils.callback.BaseCallback;

import okhttp3.Call;
import okhttp3.Response;

/** Runs the end of a request on the main thread: onResponse or onError, then onAfter. */
/*package*/ class ResultRunnable<T> implements Runnable {

    final BaseCallback<T> callback;
    final Call call;
    final Response response;
    final T result;
    final Exception exception;

    ResultRunnable(BaseCallback<T> callback, Call call, Response response, T result, Exception exception) {
        this.callback = callback;
        this.call = call;
        this.response = response;
        this.result = result;
        this.exception = exception;
    }

    @Override
    public void run() {
        // A null exception means success, even when the result is null.
        if (exception == null) {
            // isFromCache is always false here.
            callback.onResponse(false, result, call.request(), response);
        } else {
            callback.onError(false, call, response, exception);
        }
        // onAfter runs after either branch, so it sees the result on success and the exception on
        // failure.
        callback.onAfter(false, result, call, response, exception);
    }
}
