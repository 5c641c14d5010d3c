/*
 * Validates the change-password form before calling ModifyPwdActivity.changePassword. The three
 * fields are checked in order with VerifyUtil.verifyRegistPwd, and then new and confirm are
 * compared. The first failing check shows its toast and stops the rest.
 */
package com.pelratec.customer.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelratec.customer.util.VerifyUtil;

/**
 * 提交表单检查
 */
class ModifyPwdSubmitListener implements View.OnClickListener {
    final ModifyPwdActivity activity;

    ModifyPwdSubmitListener(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String oldPwd = activity.oldPwdEdit.getText().toString();
        String newPwd = activity.newPwdEdit.getText().toString();
        String confirmPwd = activity.confirmPwdEdit.getText().toString();

        // A true result from verifyRegistPwd counts as a failed check and shows the length toast.
        if (VerifyUtil.verifyRegistPwd(oldPwd)) {
            Toast.makeText(activity, "密码长度为6-16位", Toast.LENGTH_SHORT)
                    .show();
        } else if (VerifyUtil.verifyRegistPwd(newPwd)) {
            Toast.makeText(activity, "密码长度为6-16位", Toast.LENGTH_SHORT).show();
        } else if (VerifyUtil.verifyRegistPwd(confirmPwd)) {
            Toast.makeText(activity, "密码长度为6-16位", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.equals(newPwd, confirmPwd)) {
            // Reached when the fields pass the checks above but differ, say abc123 against abc124.
            Toast.makeText(activity, "两次密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            activity.changePassword(oldPwd, newPwd, confirmPwd);
        }
    }
}
