/*
 * Handles the login reply on the registration screen. On status 200 it returns uid and token to
 * the caller through an Intent result and finishes.
 */
package com.pelratec.customer.activity;

import android.content.Intent;

import com.pelratec.customer.DefaultRequestCallback;

import org.json.JSONObject;

class LoginResultCallback extends DefaultRequestCallback {
    final RegistActivity activity;

    LoginResultCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json, int status) {
        // super.onSuccess runs first; non-200 statuses get no handling beyond it.
        super.onSuccess(json, status);
        if (status == 200) {
            String uid = json.optString("uid");
            String token = json.optString("token");
            Intent resultData = new Intent();
            resultData.putExtra("uid", uid);
            resultData.putExtra("token", token);
            // The result code is 0, with uid and token as extras.
            activity.setResult(0, resultData);
            activity.finish();
        }
    }

}
