/*
 * Fills the about screen from a server JSON reply and hides the loading indicator when the request
 * ends. onResponse writes the title as plain text and the content as HTML-rendered text, but only
 * for status 200. onAfter stops the loading layout whatever the outcome, so a failed request does
 * not leave the spinner running.
 */
package com.pelratec.customer.activity;

import android.support.annotation.Nullable;
import android.text.Html;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.customer.request.JsonDataCallback;

import org.json.JSONObject;

class AboutCallback extends JsonDataCallback {
    final AboutActivity activity;

    AboutCallback(AboutActivity activity){
        this.activity=activity;
    }
    @Override
    public void onAfter(boolean isFromCache, @Nullable HttpJSONData r, okhttp3.Call call, @Nullable
            okhttp3.Response response, @Nullable Exception exception) {
        super.onAfter(isFromCache, r, call, response, exception);
        // Runs after super.onAfter, on success, error or cache hit alike.
        activity.loadingLayout.stopLoading();
    }

    @Override
    public void onResponse(boolean isFromCache, HttpJSONData r, okhttp3.Request request,
                           @Nullable okhttp3.Response response) {
        if (r.getStatus() == 200) {
            JSONObject result = r.getResult();
            // optString yields an empty string for a missing key, so absent fields blank the views
            // instead of throwing.
            String title = result.optString("title");
            String content = result.optString("content");
            activity.contentTitle.setText(title);
            // Html.fromHtml turns the markup into styled text, so tags in content are rendered
            // rather than shown.
            activity.contentText.setText(Html.fromHtml(content));
        }
    }
}
