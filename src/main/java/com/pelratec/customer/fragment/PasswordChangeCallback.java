/*
 * Reacts to a password change reply on behalf of the owner fragment held by a SubmitClickListener.
 */
package com.pelratec.customer.fragment;

import android.widget.Toast;

import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.DefaultRequestCallback;
import com.pelratec.customer.activity.LoginActivity;

import org.json.JSONObject;

class PasswordChangeCallback extends DefaultRequestCallback {

	final SubmitClickListener listener;

	PasswordChangeCallback(SubmitClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject jsonObject, int status) {
		super.onSuccess(jsonObject, status);
		// Only status 200 counts as success: it shows a short toast and redirects to
		// LoginActivity. Other statuses get nothing beyond the base callback.
		if(status == 200) {
			Toast.makeText(listener.owner.getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
			IntentUtil.redirect(listener.owner.getActivity(), LoginActivity.class, true, null);
		}
	}
}
