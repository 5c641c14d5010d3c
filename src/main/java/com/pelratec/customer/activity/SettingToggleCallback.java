/*
 * Handles the reply to toggling the settings screen's edit mode. On status 200 it flips the
 * editing flag, applies it and shows the server's message.
 */
package com.pelratec.customer.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.pelratec.customer.DefaultRequestCallback;

import org.json.JSONObject;

class SettingToggleCallback extends DefaultRequestCallback {
    final UserSettingActivity activity;

    SettingToggleCallback(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int status) {
        super.onSuccess(response, status);
        if (status == 200) {
            // The flag is flipped only after the server accepts, so a failure leaves the mode as
            // it was.
            activity.editing = !activity.editing;
            activity.setEditMode(activity.editing);
            String message = response.optString("message");
            Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                    .show();
        } else {
            String errormsg = response.optString("errormsg");
            // The fixed failure toast appears only when errormsg is empty or missing.
            if (TextUtils.isEmpty(errormsg)) {
                Toast.makeText(activity.getApplication(), "更新失败", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
