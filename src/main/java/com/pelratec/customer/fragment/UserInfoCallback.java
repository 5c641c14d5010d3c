/*
 * Receives the parsed user info reply. After the base callback's handling, a usable reply for an
 * attached HomeFragment replaces the app-wide user data in UserUtil and triggers its update.
 */
package com.pelratec.customer.fragment;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelratec.customer.data.UserInfoData;
import com.pelratec.customer.request.GsonResponseCallback;
import com.pelratec.customer.util.UserUtil;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the user info HomeFragment loaded as the current one and tells its observers.
 */
class UserInfoCallback extends GsonResponseCallback<UserInfoData> {

	final HomeFragment owner;

	UserInfoCallback(HomeFragment owner, Context context) {
		super(context, UserInfoData.class);
		this.owner = owner;
	}

	@Override
	public void onResponse(boolean isFromCache, UserInfoData data, Request request, @Nullable Response response) {
		// Base handling runs first on every reply, including cached ones and ones that are then
		// ignored.
		super.onResponse(isFromCache, data, request, response);
		// A reply that could not be read, or one arriving after the page left, changes nothing.
		if (data != null && owner.isAdded()) {
			// The static field is set before updateUserInfoData runs, so whatever that call
			// notifies reads the new data.
			UserUtil.mUserInfoData = data;
			UserUtil.updateUserInfoData();
		}
	}
}
