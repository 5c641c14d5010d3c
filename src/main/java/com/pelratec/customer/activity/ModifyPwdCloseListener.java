/*
 * Click listener that finishes ModifyPwdActivity; nothing entered on the screen is sent.
 */
package com.pelratec.customer.activity;

import android.view.View;

/**
 * 关闭修改密码页面
 */
class ModifyPwdCloseListener implements View.OnClickListener {
    final ModifyPwdActivity activity;

    ModifyPwdCloseListener(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
