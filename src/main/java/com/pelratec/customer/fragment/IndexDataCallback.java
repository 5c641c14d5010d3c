/*
 * Turns the index reply into what CollectFragment shows. After the base callback runs, a reply
 * with status 200 is split by key into the address, the banner ("focus"), the quick entries and
 * the content list, which are handed to showIndex.
 */
package com.pelratec.customer.fragment;

import android.support.annotation.Nullable;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.common.util.JsonUtil;
import com.pelratec.customer.data.Address;
import com.pelratec.customer.data.IndexBanner;
import com.pelratec.customer.data.IndexContent;
import com.pelratec.customer.data.IndexHeaderData;
import com.pelratec.customer.data.IndexQuick;
import com.pelratec.customer.request.JsonDataCallback;

import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Parses the home index (address, focus, quick and content blocks) and shows it on CollectFragment.
 */
class IndexDataCallback extends JsonDataCallback {

	final CollectFragment owner;

	IndexDataCallback(CollectFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(boolean isFromCache, HttpJSONData data, Request request, @Nullable Response response) {
		super.onResponse(isFromCache, data, request, response);
		// A non-200 status, or a fragment whose view is gone, stops here, so showIndex never
		// touches views that no longer exist.
		if (data.getStatus() != 200 || owner.getView() == null) {
			return;
		}
		JSONObject result = data.getResult();
		IndexHeaderData header = new IndexHeaderData();
		// optString returns "" for a missing key instead of throwing.
		header.setAddress(JsonUtil.jsonStringToObject(result.optString("address"), Address.class));
		header.setIndexBanner(JsonUtil.jsonStringToObject(result.optString("focus"), IndexBanner.class));
		header.setIndexQuick(JsonUtil.jsonStringToObject(result.optString("quick"), IndexQuick.class));
		owner.showIndex(header, JsonUtil.jsonArrayStringToList(result.optString("list"), IndexContent.class));
	}
}
