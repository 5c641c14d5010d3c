/*
 * Applies an update-check response to its UpdateService. On status 200 it stores the check time
 * and, when the result's flag is nonzero, fills the service's update fields and shows its
 * notification.
 */
package com.pelratec.customer.services;

import android.app.NotificationManager;
import android.content.Context;
import android.support.annotation.Nullable;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.request.JsonDataCallback;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

class UpdateCheckCallback extends JsonDataCallback {

	final UpdateService service;
	final long timestamp;
	
	UpdateCheckCallback(UpdateService service, long timestamp) {
		this.service = service;
		this.timestamp = timestamp;
	}

	@Override
	public void onResponse(boolean isFromCache, HttpJSONData data, Request call,@Nullable Response response) {
		if(data.getStatus() == 200){
			// timestamp is the moment the request was sent. Recording it only on status 200 lets a
			// failed check retry the next time the service is created.
			CustomerApplication.appConfig.setLastVersionCheckTime(timestamp);
			JSONObject result = data.getResult();
	        // optInt yields 0 for a missing flag, which counts as no update.
	        int updateFlag = result.optInt("flag");
	        if(updateFlag != 0){
	        	service.message = result.optString("msg");
	        	service.latestVersion = result.optInt("version");
	        	service.updateUrl = result.optString("url");
	        	service.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
	        	service.showUpdateNotification();
	        }
		}
	}
}
