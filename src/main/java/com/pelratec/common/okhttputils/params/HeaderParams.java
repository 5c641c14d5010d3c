/*
 * Adds a way to set single headers on CommonParams.
 */
package com.pelratec.common.okhttputils.params;

/**
 * Common params sent as HTTP headers, name to value.
 */
public class HeaderParams extends CommonParams {

    public void put(String name, String value) {
        map.put(name, value);
    }
}
