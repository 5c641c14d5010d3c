/*
 * Validates ModifyPwdActivity's confirmation field on each edit; it reads newPwdEdit and sets or
 * clears only confirmPwdEdit's error.
 */
package com.pelratec.customer.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pelratec.customer.util.VerifyUtil;

/**
 * Checks the confirmation field as it is typed.
 */
class ConfirmPwdTextWatcher implements TextWatcher {
    final ModifyPwdActivity activity;

    ConfirmPwdTextWatcher(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // The confirmation is also checked against the new password, as the submit check does.
        if (text.length() > 0 && VerifyUtil.verifyRegistPwd(text)) {
            // This check runs first, so text that fails verifyRegistPwd shows this message even
            // when it matches the new password.
            activity.confirmPwdEdit.setError("密码长度为6-16位");
        } else if (text.length() > 0 && !TextUtils.equals(text, activity.newPwdEdit.getText())) {
            // TextUtils.equals compares characters, which lets the String be matched against the
            // Editable. The check runs only when this field changes, so a later edit of the new
            // password leaves this error unchanged.
            activity.confirmPwdEdit.setError("两次密码不一致");
        } else {
            activity.confirmPwdEdit.setError(null);
        }
    }
}
