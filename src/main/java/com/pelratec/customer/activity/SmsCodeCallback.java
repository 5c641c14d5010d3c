/*
 * Starts the send-code countdown on the registration screen once the SMS code request succeeds.
 */
package com.pelratec.customer.activity;

import com.pelratec.customer.DefaultRequestCallback;
import com.pelratec.customer.util.TimeCountUtil;

import org.json.JSONObject;

class SmsCodeCallback extends DefaultRequestCallback {
    final RegistActivity activity;

    SmsCodeCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // onStart adds nothing beyond the base behaviour.
        super.onStart();

    }

    @Override
    public void onSuccess(JSONObject json, int status) {
        super.onSuccess(json, status);
        if (status == 200) {
            // 60000 ms total with a 1000 ms tick gives 60 one-second steps on sendCodeButton.
            TimeCountUtil timeCount = new TimeCountUtil(activity, 60000L, 1000L, activity.sendCodeButton);
            timeCount.start();//开始计时
        }
    }
}
