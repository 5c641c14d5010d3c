/*
 * Sends the user to LoginActivity from the success dialog of ResetPasswordCallback, reaching the
 * fragment's activity through the callback's owner.
 */
package com.pelratec.customer.fragment;

import android.view.View;

import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.activity.LoginActivity;

class LoginRedirectListener implements View.OnClickListener {

    final ResetPasswordCallback owner;

    LoginRedirectListener(ResetPasswordCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onClick(View view) {
        IntentUtil.redirect(owner.owner.getActivity(), LoginActivity.class, true, null);
    }
}
