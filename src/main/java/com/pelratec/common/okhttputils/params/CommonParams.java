/*
 * Holds name-to-value pairs for request headers, in insertion order.
 */
package com.pelratec.common.okhttputils.params;

import java.util.LinkedHashMap;

/**
 * Headers that go with every request, see {@link HeaderParams}.
 */
public class CommonParams {

    public final LinkedHashMap<String, String> map = new LinkedHashMap<>();

    /**
     * Names already present take the other's value.
     */
    public void put(CommonParams params) {
        map.putAll(params.map);
    }
}
