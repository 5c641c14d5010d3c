/*
 * Reacts to the reply of a code request made for a ForgetPasswordFragment: on status 200 it starts
 * a countdown.
 */
package com.pelratec.customer.fragment;

import com.pelratec.customer.DefaultRequestCallback;
import com.pelratec.customer.util.TimeCountUtil;

import org.json.JSONObject;

class CodeRequestCallback extends DefaultRequestCallback {

	final ForgetPasswordFragment fragment;

	CodeRequestCallback(ForgetPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(JSONObject jsonObject, int status) {
		super.onSuccess(jsonObject, status);
		//发送成功，开始倒计时1分钟
		if(status == 200) {
			// 60000 ms in total with a 1000 ms tick gives 60 steps, bound to the fragment's
			// codeEdit field.
			new TimeCountUtil(fragment.getActivity(), 60000L, 1000L, fragment.codeEdit).start();
		}
	}


}
