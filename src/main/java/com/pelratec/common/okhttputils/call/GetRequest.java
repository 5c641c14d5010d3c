/*
 * Sends the fields as query parameters of a GET instead of a POST body; files added to the request
 * are not sent.
 */
package com.pelratec.common.okhttputils.call;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET request: the params go into the query string of the url.
 */
public class GetRequest extends RequestCall {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder prepare(Map<String, String> fields) {
        // HttpUrl.get throws IllegalArgumentException on a malformed url; any query already in the
        // url is kept, and the fields are appended after it, encoded.
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            query.addQueryParameter(field.getKey(), field.getValue());
        }
        return new Request.Builder().url(query.build());
    }
}
