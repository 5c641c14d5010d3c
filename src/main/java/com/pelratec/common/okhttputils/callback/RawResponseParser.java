/*
 * Response callback whose parseNetworkResponse returns the okhttp Response itself, unchanged, and
 * whose onResponse does nothing.
 */
package com.pelratec.common.okhttputils.callback;

import okhttp3.Request;
import okhttp3.Response;

/*package*/
final class RawResponseParser extends ResponseCallback {

   
    @Override
    public Object parseNetworkResponse(Response response){
        return passThrough(response);
    }

    @Override
    public void onResponse(boolean fromCache, Object object, Request request, Response response) {

    }


    public Response passThrough(Response response){
        return response;
    }
}
