/*
 * As an okhttp interceptor, rewrites each request's URL through a DefaultBackend before passing
 * the request down the chain.
 */
package com.pelratec.common.okhttputils.client;

import com.pelratec.common.okhttputils.client.backend.DefaultBackend;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request of the client to the URL its {@link DefaultBackend} routes it to.
 */
public class ClientExtension implements Interceptor {

    private final DefaultBackend backend;

    public ClientExtension(DefaultBackend backend) {
        this.backend = backend;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // newBuilder keeps the method, headers, body and tag; only the url changes, and route is
        // asked anew for every request.
        return chain.proceed(request.newBuilder().url(backend.route(request.url())).build());
    }
}
