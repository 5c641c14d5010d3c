/*
 * Handles the change-password response. When what is 200, it toasts success, clears the stored
 * login, announces the status change twice and sends the user to LoginActivity. Other codes get
 * only the base handling.
 */
package com.pelratec.customer.activity;

import android.content.Intent;
import android.widget.Toast;

import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.DefaultRequestCallback;

import org.json.JSONObject;

class ModifyPwdResponseCallback extends DefaultRequestCallback {
    final ModifyPwdActivity activity;

    ModifyPwdResponseCallback(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result, int what) {
        super.onSuccess(result, what);
        if (what == 200) {
            Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
            // Login data is cleared before the broadcasts, so receivers that check isLoggedIn,
            // such as LoginFinishReceiver, already see the user as logged out.
            CustomerApplication.appConfig.clearLoginInfo();
            LoginActivity.sendLoginStatusBroadcast(activity);
            Intent intent = new Intent("login_status_change");
            activity.sendBroadcast(intent);
            IntentUtil.redirect(activity, LoginActivity.class, true, null);
        }
    }
}
