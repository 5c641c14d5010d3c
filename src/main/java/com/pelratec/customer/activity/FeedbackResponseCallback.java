/*
 * Callback for the feedback request. After the base-class handling, a what of 200 thanks the user
 * and closes FeedbackActivity; any other value shows a send-again toast and leaves the screen
 * open.
 */
package com.pelratec.customer.activity;

import android.widget.Toast;

import com.pelratec.customer.DefaultRequestCallback;

import org.json.JSONObject;

class FeedbackResponseCallback extends DefaultRequestCallback {
    final FeedbackActivity activity;

    FeedbackResponseCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result, int what) {
        super.onSuccess(result, what);
        if (what == 200) {
            Toast.makeText(activity, "感谢您宝贵的意见", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, "连接失败，请再次发送", Toast.LENGTH_SHORT).show();
        }
    }
}
