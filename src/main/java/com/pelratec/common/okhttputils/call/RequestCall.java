/*
 * The concrete request every caller builds: it collects params, files and tag through chained
 * calls, then sends them either through a BaseCallback or synchronously. Through its superclass
 * chain it is also each request type that onBefore accepts, so one object serves every onBefore
 * overload.
 */
package com.pelratec.common.okhttputils.call;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.callback.BaseCallback;
import com.pelratec.common.okhttputils.params.RequestParams;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

/**
 * A POST request to the url, built up by chained calls and then executed.
 */
public class RequestCall extends com.pelratec.common.okhttputils.request.Request {

    public RequestCall(String url) {
        this.url = url;
    }

    public RequestCall params(RequestParams params) {
        // The params object is created on first use. The given map's entries are copied in, so
        // later changes to that map do not reach this request.
        if (this.params == null) {
            this.params = new RequestParams();
        }
        this.params.put(params);
        return this;
    }

    public RequestCall params(String key, String value) {
        if (params == null) {
            params = new RequestParams();
        }
        params.put(key, value);
        return this;
    }

    public RequestCall addParams(RequestParams params) {
        return params(params);
    }

    public RequestCall addParams(String key, String value) {
        return params(key, value);
    }

    /**
     * Adds params to this request only, like {@link #params(RequestParams)}.
     */
    public RequestCall addGlobalParams(RequestParams params) {
        return params(params);
    }

    /**
     * The tag that {@link OkHttpUtils#cancelTag(Object)} cancels this request by.
     */
    public RequestCall tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Same as {@link #tag(Object)}.
     */
    public RequestCall cancelTag(Object tag) {
        return tag(tag);
    }

    public RequestCall addFile(String key, File file) {
        // Any file makes the POST body multipart; GetRequest ignores files.
        files.put(key, file);
        return this;
    }

    /**
     * Calls onBefore on this thread, then sends the request in the background. The result is
     * parsed there, and onResponse or onError, then onAfter, run on the main thread.
     */
    public <T> void execute(BaseCallback<T> callback) {
        // onBefore runs before build, so any params it changes are part of the sent request.
        callback.onBefore(this);
        // build runs here on the caller's thread; only the network call and the parsing move to
        // okhttp's threads.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(build()).enqueue(new Delivery<>(callback));
    }

    public <T> void enqueue(BaseCallback<T> callback) {
        execute(callback);
    }

    /**
     * Sends the request on this thread and returns the response.
     */
    public Response execute() throws IOException {
        // No callback runs. An HTTP error code comes back as a normal response, and the caller
        // must close it.
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(build()).execute();
    }
}
