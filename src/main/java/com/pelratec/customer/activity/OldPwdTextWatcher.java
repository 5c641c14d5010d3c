/*
 * Validates ModifyPwdActivity's old password field on each edit, using the same rule as the new
 * password field and touching only oldPwdEdit's error.
 */
package com.pelratec.customer.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelratec.customer.util.VerifyUtil;

/**
 * Checks the old password field as it is typed.
 */
class OldPwdTextWatcher implements TextWatcher {
    final ModifyPwdActivity activity;

    OldPwdTextWatcher(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Empty text always clears the error, so a cleared field shows no message.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Shows the submit check's message on the field while the typed text fails it.
        activity.oldPwdEdit.setError(s.length() > 0 && VerifyUtil.verifyRegistPwd(s.toString()) ? "密码长度为6-16位" : null);
    }
}
