/*
 * Maps a request URL onto an optional base URL taken from a system property, which is read on
 * every call.
 */
package com.pelratec.common.okhttputils.client.backend;

import okhttp3.HttpUrl;

/**
 * The backend requests go to: the base URL in the system property {@code customer.backend}
 * (e.g. {@code http://127.0.0.1:8080/}), or, where it is unset, the URL the request was built with.
 */
public class DefaultBackend {

    private static final String PROPERTY = "customer.backend";

    /**
     * Keeps the path and query of the url and puts them under the base URL, so that
     * https://api.service.example/consumer/a?b=1 becomes http://127.0.0.1:8080/consumer/a?b=1.
     */
    public HttpUrl route(HttpUrl url) {
        // An unset property reads as an empty string; an unset or unparsable value parses to null,
        // which leaves the url unchanged.
        HttpUrl base = HttpUrl.parse(System.getProperty(PROPERTY, ""));
        if (base == null) {
            return url;
        }
        // encodedPath always starts with a slash, which substring drops, so the base path must end
        // in a slash: /api plus consumer/a would give /apiconsumer/a.
        return base.newBuilder()
                .encodedPath(base.encodedPath() + url.encodedPath().substring(1))
                .encodedQuery(url.encodedQuery())
                .build();
    }
}
