/*
 * Base for request callbacks that fills shared parameters before each request: a device uuid if
 * none is set, then the login parameters if the user is logged in. onResponse does nothing,
 * leaving the handling of results to subclasses.
 */
package com.pelratec.customer.request;

import android.support.annotation.Nullable;

import com.pelratec.common.okhttputils.call.RequestBuilder;
import com.pelratec.common.okhttputils.callback.BaseCallback;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.util.PhoneInfoUtil;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.util.LoginUtil;

import okhttp3.Request;
import okhttp3.Response;

public abstract class CustomerRequestCallback<T> extends BaseCallback<T> {
    @Override
    public void onBefore(RequestBuilder builder) {
        super.onBefore(builder);
        // The uuid check runs before the login parameters are added, and a uuid the caller already
        // set is kept.
        checkParams(builder.getParams());
        if (CustomerApplication.appConfig.isLoggedIn()) {
            LoginUtil.fillLoginParams(CustomerApplication.getInstance(), builder.getParams());
        }
    }

    // 参数中没有uuid时补上设备uuid
    private void checkParams(RequestParams params) {
        if (params != null && !params.map.containsKey("uuid")) {
            params.put("uuid", String.valueOf(PhoneInfoUtil.md5Uuid(CustomerApplication.getInstance())));
        }
    }

    @Override
    public void onResponse(boolean isFromCache, T response, Request call,
                           @Nullable Response responseCache) {

    }
}
