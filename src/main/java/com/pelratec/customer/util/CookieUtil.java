/*
 * Writes three cookies (a hashed device identifier, the logged-in user id and the client type)
 * into the shared WebView CookieManager for a fixed list of hosts. After the writes it forces a
 * sync so web pages loaded afterwards can read them. syncWebviewCookie is the only entry point,
 * and each call rewrites all cookies.
 */
package com.pelratec.customer.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.pelratec.common.util.PhoneInfoUtil;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.config.ApiUrls;

public class CookieUtil {
    private CookieUtil() {
    }

    private static void addCookie(@NonNull CookieManager cookieManager, String url, String cookie) {
        addCookie(cookieManager, url, cookie, false);
    }

    /**
     * Sends the cookie string to setCookie, with ";httpOnly" added when httpOnly is true; the
     * three-argument overload always passes false.
     */
    private static void addCookie(
            @NonNull CookieManager cookieManager, String url, String cookie,
            boolean httpOnly) {
        cookieManager.setCookie(
                url, cookie + (httpOnly ? ";httpOnly" : "")
        );
    }

    public static void syncWebviewCookie(@NonNull Context context) {
        String uid = "" + CustomerApplication.appConfig.getLoginUserId();
        String uuid = PhoneInfoUtil.md5Uuid(context);
        String[] hosts = {
                "homechef.example",
                ".recipes.example",
                "cooknet.example",
                ".cooknet.example"
        };
        // CookieSyncManager.getInstance throws IllegalStateException unless createInstance has run
        // first, so this call must come before the sync at the end.
        CookieSyncManager.createInstance(context);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Hosts that start with a dot also cover their subdomains; each host gets all three
        // cookies.
        for (String host : hosts) {
            addCookie(cookieManager, host, "uuid=" + uuid);
            addCookie(cookieManager, host, "uid=" + uid);
            addCookie(cookieManager, host, "appid=" + ApiUrls.getClientType());
        }
        CookieSyncManager.getInstance().sync();
    }

}
