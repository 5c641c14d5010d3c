/*
 * Events a request reports: start, success with JSON and status, I/O error, finish.
 */
package com.pelratec.customer;

import java.io.IOException;

import org.json.JSONObject;

public interface RequestCallback {

  void onIoError(IOException e);

  void onSuccess(JSONObject result, int status);

  void onFinish();

  void onStart();
}
