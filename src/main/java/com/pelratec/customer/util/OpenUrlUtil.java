/*
 * Opens app URLs from a click or a direct call. Either way the URL goes into an extras bundle
 * under "url", together with any caller extras. If the extras carry a non-zero "REQUEST_CODE", the
 * URL goes through the web-scheme handler for a result. Otherwise BlankActivity is opened with the
 * extras. A click listener can first send logged-out users to the login screen.
 */
package com.pelratec.customer.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.activity.BlankActivity;
import com.pelratec.customer.activity.LoginActivity;
import com.pelratec.customer.push.WebSchemeRedirect;

public class OpenUrlUtil {

    private OpenUrlUtil() {
    }

    /**
     * 将view的OnClick事件总是指向uri
     */
    public static void attachToOpenUrl(@NonNull final View view, String url) {
        attachToOpenUrl(view, url, null, false);
    }

    public static void attachToOpenUrl(@NonNull final View view, final String url, final Bundle bundle,
                                       final boolean checkLogin) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login state is read when the click happens, not when the listener is
                // attached.
                if (checkLogin && !CustomerApplication.appConfig.isLoggedIn()) {
                    IntentUtil.redirect(v.getContext(), LoginActivity.class, false, null);
                } else {
                    Log.e("uri",url);
                    gotoOpenUrl(view.getContext(), url, bundle);
                }
            }
        });
    }

    /**
     * 跳转到uri
     */
    public static void gotoOpenUrl(Context context, String uri) {
        gotoOpenUrl(context, uri, null);
    }

    public static void gotoOpenUrl(Context context, String uri, @Nullable Bundle bundle) {
        // A null or empty uri does nothing.
        if (!TextUtils.isEmpty(uri)) {
            Bundle extras = new Bundle();
            extras.putString("url", uri);

            int requestCode = 0;
            if (bundle != null) {
                // Caller extras are copied after "url", so a "url" key in the bundle replaces the
                // uri argument.
                extras.putAll(bundle);
                if (bundle.containsKey("REQUEST_CODE")) {
                    requestCode = bundle.getInt("REQUEST_CODE");
                }
            }


            // For example, a bundle with REQUEST_CODE 3 takes this branch, and the context is then
            // cast to Activity, so callers that pass a request code must pass an Activity.
            if (requestCode != 0) {
                // 从activity调用，需要接收activity的回传结果值
                WebSchemeRedirect.handleWebClick( (Activity) context, Uri.parse(uri), extras,true);
            } else {
                // A missing or zero REQUEST_CODE takes this path and opens BlankActivity.
                IntentUtil.redirect( context, BlankActivity.class, false, extras );
            }
        }
    }
}
