/*
 * Holds a request's named field values in insertion order.
 */
package com.pelratec.common.okhttputils.params;

import java.util.LinkedHashMap;

/**
 * Form fields of a request, kept in the order they were put. A later put of a name replaces its
 * value.
 */
public class RequestParams {

    public final LinkedHashMap<String, String> map = new LinkedHashMap<>();

    public RequestParams() {
    }

    public RequestParams(String key, String value) {
        put(key, value);
    }

    /**
     * A null value is allowed here; RequestBuilder.build sends it as an empty string.
     */
    public void put(String key, String value) {
        map.put(key, value);
    }

    /**
     * Copies the other's entries; names already present take the other's value.
     */
    public void put(RequestParams params) {
        map.putAll(params.map);
    }
}
