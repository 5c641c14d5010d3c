/*
 * Handles the reply to an update check started from SettingsFragment. onAfter dismisses the
 * progress dialog once the base handling is done. onResponse acts only on status 200 and reads
 * flag from the result. Zero shows a toast with the current_is_the_latest string; any other value
 * opens UpdateActivity with msg and url in a Bundle.
 */
package com.pelratec.customer.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.UpdateActivity;
import com.pelratec.customer.request.JsonDataCallback;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONObject;

class UpdateCheckCallback extends JsonDataCallback {

    final SettingsFragment owner;
    final ProgressDialog progressDialog;

    UpdateCheckCallback(SettingsFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable HttpJSONData data, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(isFromCache, data, call, response, e);
        progressDialog.dismiss();
    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
    }

    @Override
    public void onResponse(boolean isFromCache, HttpJSONData data, Request request, @Nullable Response response) {
        super.onResponse(isFromCache, data, request, response);
        // A status other than 200 gets no handling beyond the base class.
        if (data.getStatus() == 200) {
            JSONObject jsonObject = data.getResult();
            // optInt yields 0 when flag is missing or not numeric, so such a reply counts as no
            // new version.
            int flag = jsonObject.optInt("flag");
            if (flag == 0) {
                // 没有新版本
                Toast.makeText(owner.getActivity(), owner.getString(R.string.current_is_the_latest), Toast.LENGTH_LONG).show();
            } else {
                String msg = jsonObject.optString("msg");
                int version = jsonObject.optInt("version");
                String url = jsonObject.optString("url");
                Bundle bundle = new Bundle();
                bundle.putString("msg", msg);
                bundle.putString("url", url);
                IntentUtil.redirect(owner.getActivity(), UpdateActivity.class, false, bundle);
            }
        }
    }
}
