/*
 * Handles the login response for one account. When what is 200, it stores the login data, records
 * the account as the last login id, shows a success toast, broadcasts the new login status and
 * closes LoginActivity. Other codes get only the base handling.
 */
package com.pelratec.customer.activity;

import android.widget.Toast;

import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.DefaultRequestCallback;

import org.json.JSONObject;

/**
 * 登录请求返回回调
 */
class LoginResponseCallback extends DefaultRequestCallback {

    final LoginActivity activity;
    final String account;

    LoginResponseCallback(LoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onSuccess(JSONObject result, int what) {
        super.onSuccess(result, what);
        if (what == 200) {
            activity.saveLoginInfo(result);
            CustomerApplication.appConfig.setLastLoginId(account);
            Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
            LoginActivity.sendLoginStatusBroadcast(activity);
            activity.finish();
        }
    }
}
