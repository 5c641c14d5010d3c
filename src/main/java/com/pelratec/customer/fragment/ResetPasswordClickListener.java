/*
 * Validates the two password fields of ResetPasswordFragment on submit, showing a toast for the
 * first failing check and otherwise calling submitReset.
 */
package com.pelratec.customer.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelratec.customer.util.VerifyUtil;

class ResetPasswordClickListener implements View.OnClickListener {

    final ResetPasswordFragment owner;

    ResetPasswordClickListener(ResetPasswordFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        String password = owner.passwordEdit.getText().toString();
        String confirm = owner.confirmEdit.getText().toString();
        // Order matters: a true VerifyUtil.verifyRegistPwd result on the first field, then on the
        // second, stops with a toast before the fields are compared; the comparison uses
        // TextUtils.equals on the untrimmed text.
        if (VerifyUtil.verifyRegistPwd(password)) {
            Toast.makeText(owner.getActivity(), "密码长度为6-16位", Toast.LENGTH_SHORT).show();
        } else if (VerifyUtil.verifyRegistPwd(confirm)) {
            Toast.makeText(owner.getActivity(), "请再次输入密码", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.equals(password, confirm)) {
            Toast.makeText(owner.getActivity(), "两次密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            owner.submitReset(password, confirm);
        }
    }
}
