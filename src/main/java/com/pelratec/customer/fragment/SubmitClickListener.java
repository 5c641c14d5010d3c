/*
 * Checks the phone and code fields of ForgetPasswordFragment on submit and, when both pass, posts
 * phone, code and the fragment's token to the reset-mobile URL through
 * ResetActivity.requestWithDialog.
 */
package com.pelratec.customer.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.activity.ResetActivity;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.util.VerifyUtil;

class SubmitClickListener implements View.OnClickListener {

    final ForgetPasswordFragment owner;

    SubmitClickListener(ForgetPasswordFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        ResetActivity activity = (ResetActivity) owner.getActivity();
        String phone = owner.phoneEdit.getText().toString();
        String code = owner.verifyEdit.getText().toString();
        // A true result from VerifyUtil.verifyPhoneNum stops with a toast, as does an empty code;
        // the phone text is not trimmed here, unlike in PhoneTouchListener.
        if (VerifyUtil.verifyPhoneNum(phone)) {
            Toast.makeText(owner.getActivity(), "请输入合法的手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(owner.getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            String url = ApiUrls.getResetMobileUrl();
            RequestParams params = new RequestParams();
            params.put("mobile", phone);
            params.put("verify_code", code);
            params.put("reset_mobile_token", owner.token);
            activity.requestWithDialog(url, params, owner.getActivity(), false, new PasswordChangeCallback(this));
        }
    }
}
