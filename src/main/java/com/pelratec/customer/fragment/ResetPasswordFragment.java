/*
 * Lets the user set a new password in the ResetActivity flow. initViews finds the two password
 * fields and the next button, initData reads the reset token from the arguments, and afterInit
 * attaches ResetPasswordClickListener, which validates and then calls submitReset. submitReset
 * posts token, password and confirmation through the host's requestWithDialog and hands the reply
 * to ResetPasswordCallback.
 */
package com.pelratec.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.ResetActivity;
import com.pelratec.customer.config.ApiUrls;

public class ResetPasswordFragment extends BaseFragment {

    EditText passwordEdit;
    EditText confirmEdit;
    private TextView submitButton;
    private String token;

    /**
     * Casts the host to ResetActivity, so the fragment must be shown inside that activity.
     */
    final void submitReset(String password, String confirm) {
        ResetActivity activity = (ResetActivity) getActivity();
        String url = ApiUrls.getResetPasswordUrl();
        RequestParams params = new RequestParams();
        params.put("reset_password_token", token);
        params.put("password", password);
        params.put("re_password", confirm);

        activity.requestWithDialog(url, params, activity, false,
                new ResetPasswordCallback(this));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_password, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null without arguments and is then sent unchanged as reset_password_token.
            token = bundle.getString("token");
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Needs initViews to have assigned submitButton first.
        submitButton.setOnClickListener(new ResetPasswordClickListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        passwordEdit = (EditText) rootView.findViewById(R.id.password);
        confirmEdit = (EditText) rootView.findViewById(R.id.confirm);
        submitButton = (TextView) rootView.findViewById(R.id.next);
    }
}
