/*
 * Bridges okhttp's asynchronous callback to a BaseCallback: onFailure and onResponse both end in
 * post, which wraps the outcome in a ResultRunnable and queues it on OkHttpUtils' handler. The
 * exception passed along is null only on success.
 */
package com.pelratec.common.okhttputils.call;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.callback.BaseCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Parses the response on okhttp's thread and hands the outcome to the main thread. A reply with an
 * HTTP code outside 2xx, and any exception of the parser, count as errors.
 */
/*package*/ class Delivery<T> implements Callback {

    final BaseCallback<T> callback;

    Delivery(BaseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure has no response, so the callbacks get a null response and a null
        // result.
        post(call, null, null, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // A non-2xx reply is never parsed; its status code becomes the error message, e.g.
            // "HTTP 404".
            if (!response.isSuccessful()) {
                post(call, response, null, new IOException("HTTP " + response.code()));
                return;
            }
            post(call, response, callback.parseNetworkResponse(response), null);
        } catch (Exception e) {
            post(call, response, null, e);
        } finally {
            // The response is closed on every path once the outcome is posted, so main-thread
            // callbacks must not read its body.
            response.close();
        }
    }

    private void post(Call call, Response response, T result, Exception e) {
        OkHttpUtils.getInstance().getHandler().post(new ResultRunnable<>(callback, call, response, result, e));
    }
}
