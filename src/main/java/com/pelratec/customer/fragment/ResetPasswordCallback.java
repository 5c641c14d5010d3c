/*
 * Handles the reply to ResetPasswordFragment.submitReset. After the base handling, a code of 200
 * shows a one-button dialog whose button leads to the login screen through LoginRedirectListener.
 * Other codes get no dialog here.
 */
package com.pelratec.customer.fragment;

import com.pelratec.customer.DefaultRequestCallback;
import com.pelratec.customer.util.DialogUtil;
import com.pelratec.customer.util.DialogUtil.CommonDialog;

import org.json.JSONObject;

class ResetPasswordCallback extends DefaultRequestCallback {

    final ResetPasswordFragment owner;

    ResetPasswordCallback(ResetPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject result, int code) {
        super.onSuccess(result, code);
        if (code == 200) {
            CommonDialog dialog = DialogUtil.createCommonOneBtnDialog(owner.getContext(), "提示\n密码修改成功", "确定");
            dialog.setOkClickListener(new LoginRedirectListener(this));
            dialog.show();
        }
    }
}
