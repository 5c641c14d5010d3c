/*
 * Defines the hooks a request calls, in this order: onBefore, then parseNetworkResponse, then
 * onResponse or onError, then onAfter. A subclass overrides only the hooks it needs; every hook
 * except the parser does nothing by default.
 */
package com.pelratec.common.okhttputils.callback;

import android.support.annotation.Nullable;

import com.pelratec.common.okhttputils.call.BaseRequest;
import com.pelratec.common.okhttputils.call.RequestBuilder;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What a request reports back. onBefore runs on the thread that executes the request, before it is
 * built; parseNetworkResponse runs in the background; the others run on the main thread, onResponse
 * or onError first and onAfter last.
 *
 * @param <T> what parseNetworkResponse makes of the response
 */
public abstract class BaseCallback<T> {

    /**
     * The return value becomes onResponse's t. An exception thrown here is reported through
     * onError instead, and the response is closed afterwards by the caller.
     */
    public abstract T parseNetworkResponse(Response response);

    /**
     * The request is a {@link com.pelratec.common.okhttputils.call.RequestCall}, which is every one
     * of the types below; each onBefore hands it on to the next wider one, ending at the builder.
     */
    public void onBefore(com.pelratec.common.okhttputils.request.Request request) {
        // RequestCall.execute passes itself, which selects this most specific overload. An
        // override at any level that does not call super stops the chain there.
        onBefore((com.pelratec.common.okhttputils.call.Request) request);
    }

    public void onBefore(com.pelratec.common.okhttputils.call.Request request) {
        onBefore((com.pelratec.common.okhttputils.request.BaseRequest) request);
    }

    public void onBefore(com.pelratec.common.okhttputils.request.BaseRequest request) {
        onBefore((BaseRequest) request);
    }

    public void onBefore(BaseRequest request) {
        onBefore((RequestBuilder) request);
    }

    public void onBefore(RequestBuilder builder) {
    }

    public void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response) {
    }

    /**
     * response is null when the network call failed; for an HTTP error it holds the reply, and e
     * carries its code.
     */
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
    }

    /**
     * Called once per request, after onResponse or onError; t is null on error.
     */
    public void onAfter(boolean isFromCache, @Nullable T t, Call call, @Nullable Response response, @Nullable Exception e) {
    }

    /**
     * Download progress of a {@link FileCallback}, on the main thread.
     */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
