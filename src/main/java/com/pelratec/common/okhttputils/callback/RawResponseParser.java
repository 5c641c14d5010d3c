package com.pelratec.common.okhttputils.callback;

import okhttp3.au;
import okhttp3.ba;

/*package*/
final class RawResponseParser extends ResponseCallback {

   
    /**
     * Returns the response unchanged; onResponse ignores it here.
     */
    @Override
    public Object parseNetworkResponse(ba response){
        return passThrough(response);
    }

    @Override
    public void onResponse(boolean fromCache, Object object, au call, ba response) {

    }


    public ba passThrough(ba response){
        return response;
    }
}
