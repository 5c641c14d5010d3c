/*
 * Checks for a newer app version when the service is created, at most once per 72 hours and only
 * when a network is available. It posts the installed versionCode. UpdateCheckCallback then writes
 * message, updateUrl, latestVersion and notificationManager into this service and calls
 * showUpdateNotification. That method posts a notice opening UpdateActivity and sends an in-app
 * broadcast with the same msg and url extras.
 */
package com.pelratec.customer.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.util.NetUtil;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.UpdateActivity;
import com.pelratec.customer.config.ApiUrls;

public class UpdateService extends CleanupService {
	
	private final IBinder binder = new UpdateBinder(this);
	
	private Integer versionCode;
	
	Integer latestVersion;
    
    String updateUrl, message;

    NotificationManager notificationManager;
    
	@Override
	@NonNull
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Context appContext = getApplicationContext();
		long currentTime = System.currentTimeMillis();
		// Seconds since the last successful check. For example, a gap of 259201 s exceeds 72*3600
		// = 259200 and triggers a check, while exactly 72 hours does not.
		int timePassedSinceLastCheck  = (int)((currentTime - CustomerApplication.appConfig.getLastVersionCheckTime())/1000);
		if(timePassedSinceLastCheck  > 72*3600 
				&& NetUtil.enable(appContext)){
			
			try {
				// If the package is not found, the check is skipped and the stored check time
				// stays unchanged.
				PackageInfo info = getPackageManager().getPackageInfo("com.pelratec.customer", 0);
				versionCode = info.versionCode;
				RequestParams params = new RequestParams();
				params.put("version", String.valueOf(versionCode));
				// currentTime is handed to the callback so that the recorded check time is the
				// moment of sending.
				OkHttpUtils.post(ApiUrls.getCheckUpdateUrl()).params(params).execute(new UpdateCheckCallback(this, currentTime));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	final void showUpdateNotification(){
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setSmallIcon(R.drawable.ic_login_logo);
		builder.setTicker(getString(R.string.apk_update_available));
		builder.setWhen(System.currentTimeMillis());
		
		Bundle extras = new Bundle();
		extras.putString("msg", message);
		extras.putString("url", updateUrl);
		
		Intent intent = new Intent();
		intent.setClass(this, UpdateActivity.class);
		intent.putExtras(extras);
		
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		builder.setContentTitle(getString(R.string.apk_update_available));
		builder.setContentText(getString(R.string.apk_update_available_text));
		builder.setContentIntent(pendingIntent);
		builder.setAutoCancel(true);
		builder.setDefaults(Notification.DEFAULT_SOUND);
		Notification notification = builder.build();
		// The id is fixed at 1, so a newer update notice replaces an older one that is still
		// showing.
		notificationManager.notify(1, notification);
		
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("com.jiashi.update");
		// Limits delivery to receivers in this app's own package.
		broadcastIntent.setPackage(getPackageName());
		broadcastIntent.putExtras(extras);
		sendBroadcast(broadcastIntent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
