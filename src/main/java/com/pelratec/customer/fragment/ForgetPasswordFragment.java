/*
 * Collects a phone number and verification code in the ResetActivity password-recovery flow.
 * initViews looks up the fields, initData reads a token from the arguments, and afterInit attaches
 * PhoneTouchListener to the code field and SubmitClickListener to the next button. Touching the
 * code field requests a code through requestVerifyCode, and the submit listener posts phone, code
 * and token.
 */
package com.pelratec.customer.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.ResetActivity;
import com.pelratec.customer.config.ApiUrls;

public class ForgetPasswordFragment extends BaseFragment {

    EditText phoneEdit;
    EditText codeEdit;
    EditText verifyEdit;
    private TextView sendButton;
    String token;

    /**
     * Casts the host to ResetActivity to use its requestWithDialog helper, so this works only
     * inside that activity; CodeRequestCallback receives the reply.
     */
    final void requestVerifyCode(@NonNull String mobile) {
        ResetActivity activity = (ResetActivity) getActivity();
        String url = ApiUrls.getVerifyCodeUrl();
        RequestParams param = new RequestParams();
        param.put("mobile", mobile);
        param.put("type", "3");
        activity.requestWithDialog(url, param, getActivity(), false, new CodeRequestCallback(this));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forget_password, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null without arguments, and SubmitClickListener then sends it as
            // reset_mobile_token unchanged.
            token = bundle.getString("token");
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Dereferences codeEdit and sendButton, so initViews must have assigned them first.
        codeEdit.setOnTouchListener(new PhoneTouchListener(this));
        sendButton.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        phoneEdit = (EditText) rootView.findViewById(R.id.phone);
        codeEdit = (EditText) rootView.findViewById(R.id.code);
        // With no input type the field takes no keyboard text; a touch on it serves as the trigger
        // for a code request.
        codeEdit.setInputType(InputType.TYPE_NULL);
        verifyEdit = (EditText) rootView.findViewById(R.id.verify_code);
        sendButton = (TextView) rootView.findViewById(R.id.next);
    }
}
