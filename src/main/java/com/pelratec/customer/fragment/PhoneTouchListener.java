/*
 * Checks the trimmed phone number on each touch of the verification-code field, then either shows
 * a toast or asks ForgetPasswordFragment to request a code.
 */
package com.pelratec.customer.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.pelratec.customer.util.VerifyUtil;

class PhoneTouchListener implements View.OnTouchListener {

    final ForgetPasswordFragment owner;

    PhoneTouchListener(ForgetPasswordFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        String phone = owner.phoneEdit.getText().toString().trim();
        // A true result from VerifyUtil.verifyPhoneNum shows the toast and leaves the event
        // unconsumed; otherwise the request goes out and true consumes the event.
        if (VerifyUtil.verifyPhoneNum(phone)) {
            Toast.makeText(owner.getActivity(), "请输入合法手机号", Toast.LENGTH_SHORT).show();
        } else {
            owner.requestVerifyCode(phone);
            result = true;
        }
        return result;
    }
}
