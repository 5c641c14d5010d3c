package com.pelratec.customer.activity;

import android.support.annotation.Nullable;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.common.util.JsonUtil;
import com.pelratec.customer.data.Address;
import com.pelratec.customer.request.JsonDataCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Turns a successful address lookup into the activity's current Address, posts that Address on the
 * EventBus and closes the search screen. Non-200 replies leave the activity untouched.
 */
class AddressCallback extends JsonDataCallback {
    final SearchAddressActivity activity;

    AddressCallback(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean isFromCache, HttpJSONData r, okhttp3.Request request,

                           @Nullable okhttp3.Response response) {
        // super.onResponse runs first, before any status check.
        super.onResponse(isFromCache, r, request, response);

        if (r.getStatus() == 200) {
            JSONObject result = r.getResult();
            if (request != null) {
                // The whole result object is re-serialized and parsed as an Address, so its JSON
                // keys must match the Address fields.
                activity.currentAddress = JsonUtil.jsonStringToObject(result.toString(), Address.class);
                // The same Address instance stored on the activity is what subscribers receive.
                EventBus.getDefault().post(activity.currentAddress);
                activity.closeActivity();
            }
        }

    }
}
