/*
 * Handles an address-suggestion reply for SearchAddressSuggestListView by writing straight into
 * that view's addresses list and adapter, then stopping its loading layout in onAfter.
 */
package com.pelratec.customer.widget;

import android.support.annotation.Nullable;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.common.util.JsonUtil;
import com.pelratec.customer.data.Address;
import com.pelratec.customer.request.JsonDataCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * Replaces the suggestions with the addresses in the reply's "list"; a reply without them empties
 * the list. The loading layer stops whatever the outcome.
 */
class SuggestResultCallback extends JsonDataCallback {
    final SearchAddressSuggestListView listView;

    SuggestResultCallback(SearchAddressSuggestListView listView) {
        this.listView = listView;
    }

    @Override
    public void onResponse(boolean isFromCache, HttpJSONData data, Request request, @Nullable Response response) {
        super.onResponse(isFromCache, data, request, response);
        // Clearing first means that an error status or a missing list leaves the suggestions empty
        // instead of stale.
        listView.addresses.clear();
        // Only a status of 200 in the JSON envelope counts; optJSONArray also yields null when
        // "list" is absent or is not an array.
        JSONArray list = data != null && data.getStatus() == 200 ? data.getResult().optJSONArray("list") : null;
        if (list != null) {
            listView.addresses.addAll(JsonUtil.jsonArrayStringToList(list.toString(), Address.class));
        }
        // Notified even when nothing was added, so that the cleared list is redrawn.
        listView.adapter.notifyDataSetChanged();
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable HttpJSONData result, Call call, @Nullable Response response, @Nullable Exception exception) {
        super.onAfter(isFromCache, result, call, response, exception);
        listView.loadingLayout.stopLoading();
    }
}
