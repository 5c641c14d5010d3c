/*
 * A WebView that configures itself in every constructor: JavaScript, zoom, wide viewport, storage
 * paths and a user agent extended with app, version and device tokens. It then installs a
 * RootWebViewClient and a RootWebChromeClient built from the same context. It keeps the stock user
 * agent for callers, forwards scroll changes to an optional ScrollListener, and detaches itself
 * from its parent before it is destroyed.
 */
package com.pelratec.customer.browser;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelratec.common.util.ManifestMetaDataUtil;
import com.pelratec.common.util.PhoneInfoUtil;
import com.pelratec.customer.config.ApiUrls;

import java.util.Map;

public class RootWebView extends WebView {

    private ScrollListener scrollListener;
    private WebChromeClient chromeClient;
    private WebViewClient viewClient;
    private String defaultUserAgent;

    public RootWebView(@NonNull Context context) {
        super(context);
        initSettings(context);
    }

    public RootWebView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public RootWebView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initHoneycomb() {
    }

    @SuppressWarnings("deprecation")
    private void initSettings(@NonNull Context context) {
        initHoneycomb();

        WebSettings webSettings = getSettings();
        // Read before the agent is rewritten below, so getDefaultUserAgent returns the platform's
        // original string.
        defaultUserAgent = webSettings.getUserAgentString();

        configureStorage(webSettings);

        // Form data is kept, but passwords are not saved.
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(false);

        webSettings.setLightTouchEnabled(false);
        webSettings.setNeedInitialFocus(false);

        webSettings.setJavaScriptEnabled(true);
        //Webview Settings
        webSettings.setSupportZoom(true);
        // Wide viewport with overview mode lets pages that have a viewport meta tag size to it,
        // and makes other pages start zoomed out to fit their width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // With multiple windows off, links that ask for a new window load in this same view.
        webSettings.setSupportMultipleWindows(false);
        // A failure here is only printed, so the remaining settings are still applied.
        try {
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each placeholder is replaced in turn; for example, a version code of 12 turns {$APPVER}
        // into 12. The leading space separates this suffix from the text before it.
        String USER_AGENT_SUFFIX = " Android JIASHI {$APPID} {$APPVER} {$UUID}"
                .replace("{$APPID}", ApiUrls.getClientType())
                .replace("{$APPVER}", Integer.toString(ManifestMetaDataUtil.getVersionCode(context)))
                .replace("{$UUID}", PhoneInfoUtil.md5Uuid(context));

        // The final agent is the stock string, then PhoneInfoUtil's part, then the suffix, with
        // nothing inserted between the first two.
        webSettings.setUserAgentString(defaultUserAgent + PhoneInfoUtil.getUserAgent() + USER_AGENT_SUFFIX);

        // Both clients receive the constructor's context. RootWebViewClient casts it to Activity
        // when it checks a url load, so this view should be created with an Activity context.
        setWebViewClient(new RootWebViewClient(context));
        setWebChromeClient(new RootWebChromeClient(context));
    }

    private void configureStorage(@NonNull WebSettings settings) {
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);

        // getDir creates each private directory if it is absent, so these paths exist before the
        // WebView uses them.
        String databasePath = getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
        String geolocationDatabasePath = getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath();
        String appCachePath = getContext().getDir("appcache", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(geolocationDatabasePath);
        settings.setDatabasePath(databasePath);
        settings.setAppCachePath(appCachePath);
    }

    @Override
    public void destroy() {
        // Removing the view from its parent first keeps a destroyed WebView out of the layout.
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) viewGroup.removeView(this);
        // Any Throwable from the platform's destroy is only printed, so callers never see it.
        try {
            super.destroy();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public String getDefaultUserAgent() {
        return defaultUserAgent;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, @Nullable Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener sees the change before the superclass handles it; with no listener set,
        // only the default handling runs.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        this.chromeClient = client;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        this.viewClient = client;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
