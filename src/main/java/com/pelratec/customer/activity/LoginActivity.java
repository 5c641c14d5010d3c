/*
 * Shows the login form, checks the phone and password the user typed, and posts them to the login
 * URL through requestWithDialog, with LoginResponseCallback handling the reply. saveLoginInfo
 * stores the returned uid and token in CustomerApplication.appConfig and creates a device id for
 * that uid the first time. During initData the activity registers a receiver for the login-status
 * action, and sendLoginStatusBroadcast sends that same action. onDestroy unregisters the receiver.
 * The phone field is prefilled from the "login_text" extra, or from the last login id when the
 * extra is missing or empty.
 */
package com.pelratec.customer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.util.InputMethodLayout;
import com.pelratec.customer.util.VerifyUtil;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    ScrollView scrollView;
    private TextView forgotPwdText;
    private TextView loginButton;
    private EditText phoneEdit;
    private EditText passwordEdit;
    /**
     * Phone text to prefill. initData and onNewIntent take it from the "login_text" extra, and
     * initView falls back to the last login id when it is empty.
     */
    private String loginText;
    /**
     * Stays null until registerLoginReceiver runs, which is why onDestroy checks it before
     * unregistering.
     */
    private BroadcastReceiver statusReceiver;
    private InputMethodLayout inputMethodLayout;

    /**
     * Sends the same action that registerLoginReceiver registers LoginFinishReceiver for, so any
     * LoginActivity still registered receives it.
     */
    public static void sendLoginStatusBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.jiashi.action.LOGIN_STATUS_CHANGED");
        context.sendBroadcast(intent);
    }

    /**
     * Reads uid and token with the org.json opt methods, so a missing "uid" stores 0 and a missing
     * "token" stores an empty string instead of throwing.
     */
    void saveLoginInfo(@NonNull JSONObject data) {
        int uid = data.optInt("uid");
        CustomerApplication.appConfig.setLoginUserId(uid);
        String token = data.optString("token");
        CustomerApplication.appConfig.setLoginUserToken(token);
        // The device id is created only when none is stored for this uid, so later logins by the
        // same uid keep the id they already have.
        if (TextUtils.isEmpty(CustomerApplication.appConfig.getDeviceId(uid))) {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            String tmDevice = tm.getDeviceId();
            // The telephony device id gets a fixed prefix and is stored per uid.
            String deviceId = "jiashi" + tmDevice;
            CustomerApplication.appConfig.setDeviceId(deviceId, uid);
        }
    }



    /**
     * The receiver is kept in statusReceiver so onDestroy can unregister it. A receiver left
     * registered when the activity is destroyed is reported as leaked by Android.
     */
    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jiashi.action.LOGIN_STATUS_CHANGED");
        statusReceiver = new LoginFinishReceiver(this);
        registerReceiver(statusReceiver, filter);
    }

    public void login(String mobile, String password) {
        String url = ApiUrls.getLoginUrl();
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("password", password);
        // The submitted mobile is handed to LoginResponseCallback along with the activity, so the
        // reply handler knows which number was used.
        requestWithDialog(url, params, this, true, new LoginResponseCallback(this, mobile));
    }

    @Override
    protected void initData() {
        super.initData();
        registerLoginReceiver();
        // Checking getExtras for null avoids a crash when the activity is started without extras.
        // getString returns null when the key is absent.
        loginText = getIntent().getExtras() == null ? null : getIntent().getExtras().getString("login_text");
    }

    @Override
    protected void initView() {
        super.initView();

        inputMethodLayout = (InputMethodLayout) findViewById(R.id.input_method);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        forgotPwdText = (TextView) findViewById(R.id.text_forgot_pwd);

        loginButton = (TextView) findViewById(R.id.btn_login);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        // Example: when there is no "login_text" extra, loginText is null, so the field shows the
        // last login id from appConfig.
        loginText = TextUtils.isEmpty(loginText) ? CustomerApplication.appConfig.getLastLoginId() : loginText;
        phoneEdit.setText(loginText);

    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    @Override
    protected void initOther() {
        super.initOther();
        findViewById(R.id.btn_register).setOnClickListener(this);
        // Uses inputMethodLayout, forgotPwdText and loginButton, which are assigned in initView,
        // so initView must already have run.
        inputMethodLayout.setOnKeyboardStateListener(new LoginKeyboardListener(this));
        forgotPwdText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.text_close).setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_register:
                intent.setClass(this, RegistActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.text_forgot_pwd:
                ResetActivity.start(this, 1);
                break;
            case R.id.btn_login:
                // Both values are trimmed, so input made only of spaces counts as empty and
                // surrounding spaces are never sent.
                String phone = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();

                // Checks run in a fixed order and stop at the first failure. Both fields empty
                // gives the mobile hint without moving focus. Example: phone "" and password "abc"
                // reaches the phone-empty branch and focuses the phone field. login is called only
                // when no branch before it matched.
                if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(password)) {
                    Toast.makeText(LoginActivity.this, R.string.hint_mobile, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(LoginActivity.this, R.string.hint_mobile, Toast.LENGTH_SHORT).show();
                    phoneEdit.requestFocus();
                } else if (VerifyUtil.verifyPhoneNum(phone)) {
                    Toast.makeText(LoginActivity.this, R.string.hint_mobile_incorrect, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(LoginActivity.this, R.string.hint_password, Toast.LENGTH_SHORT).show();
                    passwordEdit.requestFocus();
                } else if (VerifyUtil.verifyRegistPwd(password)) {
                    Toast.makeText(LoginActivity.this, R.string.hint_password_incorrect, Toast.LENGTH_SHORT).show();
                } else {
                    login(phone, password);
                }
                break;
            case R.id.text_close:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // started the activity.
        setIntent(intent);
        loginText = getIntent().getExtras() == null ? null : getIntent().getExtras().getString("login_text");
        // Unlike initView, there is no fallback to the last login id here, so a new intent without
        // the extra clears the phone field. The null check covers views not yet found.
        if (phoneEdit != null) {
            phoneEdit.setText(loginText);
        }
    }


}
