/*
 * Handles broadcasts from the push SDK, branching on the integer "action" extra. For 10001 it
 * acknowledges the message, turns the byte payload into a string and parses it as JSON into
 * PushData. If parsing succeeds, showNotification posts a notice whose tap opens BlankActivity
 * with the message's url as its data. For 10002 it only logs the client id, and every other action
 * is ignored.
 */
package com.pelratec.customer.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.PushManager;
import com.pelratec.common.util.JsonUtil;
import com.pelratec.common.util.NotifyUtil;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.BlankActivity;
import com.pelratec.customer.data.PushData;

/**
 * @action 
 * 			10001  透传消息到达事件
 * 			10002  cid到达事件
 * 		
 *
 */
public class PushReceiver extends BroadcastReceiver {

	/**
	 * Every notification uses this code. With FLAG_UPDATE_CURRENT, a later message whose url
	 * equals an earlier one reuses and updates that PendingIntent instead of creating a new one.
	 */
	private int requestCode = 1001;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {
		case 10001:
			byte[] payload = bundle.getByteArray("payload");
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			// 发送第三方回执
			PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
			if (payload != null) {
				String data = new String(payload);
				Log.e("push=========", data);
				PushData pushData = null;
				try {
					pushData = JsonUtil.jsonStringToObject(data, PushData.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				// 不是消息JSON的内容不提示
				if (pushData != null)
					showNotification(context, pushData);
				
			}
			
			break;
			
		case 10002:
			String cid = bundle.getString("clientid");
			Log.e("cid=======", cid);
			break;
		default:
			break;
		}

	}
	
	/**
	 * 通知栏提示
	 */
	private void showNotification(Context context, PushData data){
		String url = data.url;
		// 没有链接时点击通知只打开空白页，它随即关闭
		Uri uri = url == null ? null : Uri.parse(url);
		Intent intent = new Intent(context, BlankActivity.class);
		intent.setData(uri);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);  
		String title = data.tittle;
		String msg = data.content;
		NotifyUtil notifyUtil = new NotifyUtil(context, 2);
		notifyUtil.notify_normail_moreline(pendingIntent, R.drawable.ic_stat_notification_icon, "您有一条新通知", title, msg, true, true, false);
	}

}
