/*
 * RequestCallback whose methods do nothing except at start, where it shows a short toast if the
 * device has no network connection. Callers override only the methods they need.
 */
package com.pelratec.customer;

import android.widget.Toast;

import com.pelratec.common.util.NetUtil;

import java.io.IOException;

import org.json.JSONObject;

public class DefaultRequestCallback implements RequestCallback {

  @Override public void onIoError(IOException e) {

  }

  @Override public void onSuccess(JSONObject result, int status) {

  }

  @Override public void onFinish() {

  }

  @Override public void onStart() {
    if (!NetUtil.isNetworkConnected(CustomerApplication.getInstance())) {
      Toast.makeText(CustomerApplication.getInstance(), "请检查网络",
          Toast.LENGTH_SHORT).show();
    }
  }
}
