/*
 * Posts the params to the url with OkHttp, blocking until the call completes and tagging it so it
 * can be cancelled. It then turns the JSON reply into HttpJSONData. Status 200 keeps the reply's
 * result object. Any other status gets a result holding an errormsg. call() lets the task run
 * inside a FutureTask.
 */
package com.pelratec.customer.widget;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

class RequestTask implements Callable {
	final LimitOffsetListAdapter adapter;
	String url;
	RequestParams params;
	Object tag;

	RequestTask(LimitOffsetListAdapter adapter, String url, RequestParams params, Object tag) {
		this.adapter = adapter;
		this.url = url;
		this.params = params;
		this.tag = tag;
	}

	@Nullable
	public HttpJSONData request() throws IOException, JSONException {

		String result = OkHttpUtils.post(url)
				.addGlobalParams(params)
				.cancelTag(tag)
				.execute()
				.body()
				.string();

		HttpJSONData httpJSONData = null;
		// An empty body returns null, which parseResults passes on as a null result.
		if(!TextUtils.isEmpty(result)) {
			httpJSONData = new HttpJSONData();
			JSONObject jsonObject = new JSONObject(result);
			JSONObject object = jsonObject.optJSONObject("result");
			// A reply without status reads as 0 and goes down the error path.
			int status = jsonObject.optInt("status", 0);
			if (status == 200) {
				httpJSONData.setResult(object);
				httpJSONData.setStatus(200);
			} else {
				// A reply without a result object reads as code 0.
				if (object == null)
					object = new JSONObject();
				int code = object.optInt("code");
				String message = object.optString("message");

				httpJSONData.setStatus(status);
				switch (status) {
					case 401:
						// A 401 carries an empty errormsg.
						httpJSONData.setResult(new JSONObject("{'errormsg':''}"));
						break;
					default:
						// Codes above 1000 carry the server's own message; any other code gets a
						// fixed network message.
						if (code > 1000) {
							JSONObject error = new JSONObject();
							error.put("errormsg", message);
							httpJSONData.setResult(error);
						} else {
							httpJSONData.setResult(new JSONObject("{'errormsg':'请检查网络'}"));
						}
						break;
				}
			}
		}
		return httpJSONData;
	}

	@Override
	public @Nullable Object call() throws IOException, JSONException {
		return request();
	}
}
