/*
 * Supplies RootWebView's page callbacks. The history, page start, page finish and error callbacks
 * do nothing, and resource loads fall through to the default. A certificate problem ends the load,
 * and every url navigation request is first offered to WebSchemeRedirect.
 */
package com.pelratec.customer.browser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelratec.common.interfaces.NoProguard;
import com.pelratec.customer.push.WebSchemeRedirect;

/**
 * Represents the {@link RootWebView}'s client.
 * Extends from {@link WebViewClient} and implements {@link NoProguard} interface.<br>
 * <p>
 * This class handles SSL errors and hands loaded urls to {@link WebSchemeRedirect}.
 */
public class RootWebViewClient extends WebViewClient implements NoProguard {

    private Context mContext;

    public RootWebViewClient(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

    }

    @Override
    public void onLoadResource(WebView view, final String url) {
        super.onLoadResource(view, url);

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onReceivedSslError(WebView view, @NonNull SslErrorHandler handler, SslError error) {
        // Cancelling means a page with any certificate error is not shown; no prompt or way to
        // proceed is offered.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(@NonNull WebView view, String url) {
        Uri uri = Uri.parse(url);
        // mContext must be an Activity for this cast; the null and false arguments are passed
        // through unchanged.
        boolean handled = WebSchemeRedirect.handleWebClick((Activity) mContext, uri, null, false);
        // Returning true stops the WebView from loading the url. When the redirect declines, the
        // default answer is used, and that lets the WebView load the url.
        return handled || super.shouldOverrideUrlLoading(view, url);
    }

}
