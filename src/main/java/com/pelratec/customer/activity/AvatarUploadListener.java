/*
 * Reports the result of an avatar upload for the user settings screen. Errors and non-200 replies
 * become toasts, preferring the server's errormsg over the generic upload-error string. A 200
 * reply with a result stores img_url as the user's head image and saves the user info.
 */
package com.pelratec.customer.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.customer.R;
import com.pelratec.customer.util.UploadManager;

import org.json.JSONObject;

class AvatarUploadListener implements UploadManager.UploadListener {
    final UserSettingActivity activity;

    AvatarUploadListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception exception) {
        Toast.makeText(activity.getApplication(), R.string.upload_error, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onFinish(HttpJSONData r, int index) {
        // The index is only logged; the outcome does not depend on it.
        Log.e("touxiang====size", "" + index);
        if (r.getStatus() != 200) {
            JSONObject result = r.getResult();
            // A null result gives a null message, which the isEmpty check below treats like an
            // empty one.
            String errormsg = result == null ? null : result.optString("errormsg");
            if (TextUtils.isEmpty(errormsg)) {
                Toast.makeText(activity.getApplication(), R.string.upload_error, Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(activity.getApplication(), errormsg, Toast.LENGTH_SHORT)
                        .show();
            }

        } else if (r.getResult() != null) {
            JSONObject result = r.getResult();
            String img_url = result.optString("img_url");
            activity.userInfo.setHead_img(img_url);
            // saveUserInfo runs after the head image is set, so the saved info includes the new
            // URL.
            activity.saveUserInfo();
        }
    }
}
