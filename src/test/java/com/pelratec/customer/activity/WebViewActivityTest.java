/*
 * Loads a backend page in WebViewActivity with a logged-in user and checks what the page is given
 * and how navigation is split between the page and the app. The shadow WebView records loads and
 * clients without rendering, so the test calls the chrome and view clients directly.
 */
package com.pelratec.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelratec.common.util.PhoneInfoUtil;
import com.pelratec.customer.AppTest;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.order.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * A web page in the app's browser: it loads once laid out, with the app's cookies and user agent;
 * progress shows while it loads; its links into the app open native screens, others stay in the
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends AppTest {

    @Test
    public void pageLoadsWithTheAppsIdentityAndItsAppLinksOpenScreens() throws Exception {
        login();
        final String url = backend.baseUrl() + "page.html";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
        final WebView web = (WebView) activity.findViewById(R.id.webview);
        final ShadowWebView page = shadowOf(web);
        // The load happens only after layout, so the test waits until it is recorded.
        waitFor(() -> url.equals(page.getLastLoadedUrl()));
        // The load is accompanied by a history clear.
        assertTrue(page.wasClearHistoryCalled());
        String cookies = CookieManager.getInstance().getCookie("homechef.example");
        // The cookie for the site's domain carries the logged-in user's id and the app id.
        assertTrue(cookies, cookies.contains("uid=" + CustomerApplication.appConfig.getLoginUserId()));
        assertTrue(cookies, cookies.contains("appid=2"));
        // The user agent ends with the app's tag and the hashed device id from
        // PhoneInfoUtil.md5Uuid.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" Android JIASHI 2 1 " + PhoneInfoUtil.md5Uuid(activity)));
        // A password typed into the page is not kept by the browser.
        assertFalse(web.getSettings().getSavePassword());

        View progress = activity.findViewById(R.id.pb_progress);
        page.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        page.getWebChromeClient().onProgressChanged(web, 100);
        // Hiding at 100 is not immediate, so the test waits for it.
        waitFor(() -> progress.getVisibility() == View.GONE);

        WebViewClient client = page.getWebViewClient();
        // true means the app handled the link itself: an app url opens OrderListActivity natively.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://app.example/order/list/"));
        assertEquals(OrderListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // false leaves a backend page to the WebView, and no screen is started.
        assertFalse(client.shouldOverrideUrlLoading(web, backend.baseUrl() + "next.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
