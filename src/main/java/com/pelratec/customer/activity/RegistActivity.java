/*
 * Registration screen. initView looks up the phone, password and code fields and the code-picker
 * view. initOther wires the back and register clicks, a touch listener on the picker and a
 * keyboard-state listener. onClick validates the form before register posts it. sendVerifyCode
 * requests an SMS code for one phone number, and both requests go through the base class's
 * requestWithDialog with callbacks that hold this activity.
 */
package com.pelratec.customer.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.util.InputMethodLayout;
import com.pelratec.customer.util.VerifyUtil;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneEdit;
    private EditText passwordEdit;
    private EditText verifyCodeEdit;
    private TextView backView;
    private TextView titleView;
    private TextView submitButton;
    private InputMethodLayout keyboardLayout;
    private RelativeLayout containerLayout;
    ScrollView scrollView;
    EditText sendCodeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
    }

    @Override
    protected void initView() {
        super.initView();
        keyboardLayout = (InputMethodLayout) findViewById(R.id.ll_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        sendCodeButton = (EditText) findViewById(R.id.edt_picker);
        // TYPE_NULL means touching this EditText raises no soft keyboard, so it acts as a tap
        // target rather than a text field.
        sendCodeButton.setInputType(InputType.TYPE_NULL);
        containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
        backView = (TextView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        passwordEdit = (EditText) findViewById(R.id.edt_pwd);
        verifyCodeEdit = (EditText) findViewById(R.id.edt_verify_code);
        submitButton = (TextView) findViewById(R.id.btn_regist);
    }

    @Override
    protected void initOther() {
        super.initOther();
        findViewById(R.id.edt_picker).setOnTouchListener(new PhoneTapTouchListener(this));

        // keyboardLayout is assigned in initView, so this line needs initView to have run first or
        // it throws NullPointerException.
        keyboardLayout.setOnKeyboardStateListener(new KeyboardStateListener(this));
        backView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_regist:
                // All three inputs are trimmed, so a phone number typed with surrounding spaces is
                // checked and sent without them.
                String phoneNum = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                String verifyCode = verifyCodeEdit.getText().toString().trim();
                // The checks run in order and stop at the first failure, showing one toast. A true
                // result from verifyPhoneNum or verifyRegistPwd is treated as a rejection. Only
                // when both return false and the code is non-empty does the request go out.
                if (VerifyUtil.verifyPhoneNum(phoneNum)) {
                    Toast.makeText(this, "请输入合法手机号", Toast.LENGTH_SHORT).show();
                } else if (VerifyUtil.verifyRegistPwd(password)) {
                    Toast.makeText(this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    register(phoneNum, password, verifyCode);
                }
                break;
        }
    }

    private void register(String mobile, String password, String verifyCode) {
        String api = ApiUrls.getRegisterUrl();
        final RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("verify_code", verifyCode);
        // The endpoint receives the keys mobile, password and verify_code, and LoginResultCallback
        // handles the result.
        requestWithDialog(api, params, this, true, new LoginResultCallback(this));
    }

    final void sendVerifyCode(@NonNull String phoneNo) {
        String api = ApiUrls.getVerifyCodeUrl();
        final RequestParams params = new RequestParams();
        params.put("mobile", phoneNo);
        // Only the mobile key is sent, with no type parameter. This call passes false where
        // register passes true for the same argument of requestWithDialog.
        requestWithDialog(api, params, this, false, new SmsCodeCallback(this));
    }

}
