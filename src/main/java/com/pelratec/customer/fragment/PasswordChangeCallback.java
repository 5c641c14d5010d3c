package com.pelratec.customer.fragment;

import android.widget.Toast;

import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.DefaultRequestCallback;
import com.pelratec.customer.activity.LoginActivity;

import org.json.JSONObject;

class PasswordChangeCallback extends DefaultRequestCallback {

	final SubmitClickListener fragment;

	PasswordChangeCallback(SubmitClickListener fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject jsonObject, int status) {
		super.onSuccess(jsonObject, status);
		if(status == 200) {
			Toast.makeText(fragment.owner.getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
			IntentUtil.redirect(fragment.owner.getActivity(), LoginActivity.class, true, null);
		}
	}
}
