/*
 * Runs a password-reset or phone-change form, chosen by the integer extra typ that start puts in
 * the launch bundle: 1 means password reset and any other value the phone-change path. initData
 * reads it into resetType, and initView uses that for the title and the second tab's text.
 * resetType later picks the SMS type sent by requestVerifyCode and the endpoint used by submit. A
 * touch listener on the picker view is bound in initOther, and the submit button validates the
 * phone and code before posting them with ResetStepCallback.
 */
package com.pelratec.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.util.VerifyUtil;

public class ResetActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneEdit;
    EditText sendCodeButton;
    /**
     * 1 selects password reset; any other value selects the phone-change wording, SMS type and
     * endpoint. It is set once in initData.
     */
    int resetType;
    LinearLayout formLayout;
    private TextView tabOneView;
    private TextView tabOneText;
    private TextView tabTwoView;
    private TextView tabTwoText;
    private EditText verifyCodeEdit;
    private TextView submitButton;

    /**
     * Launches through IntentUtil.redirect with typ in the bundle; without it initData sees -1 and
     * closes the screen.
     */
    public static void start(Context context, int typ) {
        Bundle bundle = new Bundle();
        bundle.putInt("typ", typ);
        IntentUtil.redirect(context, ResetActivity.class, false, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        resetType = intent.getIntExtra("typ", -1);
        if (resetType == -1) {
            // finish() does not return from this method, so later setup still runs with resetType
            // at -1. Every check here treats -1 like any value other than 1.
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        TextView back = (TextView) findViewById(R.id.btn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        // resetType must already be set by initData, since both the title and initStepTitle depend
        // on it.
        title.setText(resetType == 1 ? "重置密码" : "修改手机号");

        tabOneView = (TextView) findViewById(R.id.menu_btn_one);
        tabOneText = (TextView) findViewById(R.id.menu_btn_one_text);
        tabTwoView = (TextView) findViewById(R.id.menu_btn_two);
        tabTwoText = (TextView) findViewById(R.id.menu_btn_two_text);

        formLayout = (LinearLayout) findViewById(R.id.form_step_two);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);

        sendCodeButton = (EditText) findViewById(R.id.edt_picker);
        // TYPE_NULL keeps the soft keyboard from opening when this EditText is touched, so it
        // serves as a tap target.
        sendCodeButton.setInputType(InputType.TYPE_NULL);


        verifyCodeEdit = (EditText) findViewById(R.id.edt_verify_code);
        submitButton = (TextView) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        initStepTitle();
        // The screen opens with the first tab highlighted.
        switchTab(true);
    }

    @Override
    protected void initOther() {
        super.initOther();
        sendCodeButton.setOnTouchListener(new ResetPhoneTouchListener(this));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    void requestVerifyCode(@NonNull String mobile) {
        String api = ApiUrls.getVerifyCodeUrl();
        final RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        // 2 重置, 3 修改手机号
        params.put("type", resetType == 1 ? "2" : "3");
        // The verify-code endpoint is the same one registration uses, so the type value alone
        // tells the two reset flows apart.
        requestWithDialog(api, params, this, false, new ResetSmsCallback(this));
    }

    /**
     * Exactly one tab shows as selected. When isModeOne is true, tab one gets the on drawable and
     * the selected text colour. Otherwise tab two does, and the other tab gets the off drawable
     * and the hint colour.
     */
    void switchTab(boolean isModeOne) {
        if (isModeOne) {
            tabOneView.setBackgroundResource(R.drawable.ll_reset_mode_on);
            tabTwoView.setBackgroundResource(R.drawable.ll_reset_mode_off);
            tabOneText.setTextColor(getResources().getColor(R.color.md_btn_selected_color));
            tabTwoText.setTextColor(getResources().getColor(R.color.edit_text_hint_color));
        } else {
            tabOneView.setBackgroundResource(R.drawable.ll_reset_mode_off);
            tabTwoView.setBackgroundResource(R.drawable.ll_reset_mode_on);
            tabOneText.setTextColor(getResources().getColor(R.color.edit_text_hint_color));
            tabTwoText.setTextColor(getResources().getColor(R.color.md_btn_selected_color));
        }
    }

    private void initStepTitle() {
        if (resetType == 1) {
            tabTwoText.setText(R.string.title_step_sms_reset);
        } else {
            tabTwoText.setText(R.string.title_step_sms_modify);
        }
    }

    private void submit() {
        // Both values are read as typed, without trimming, and posted unchanged.
        String mobile = phoneEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();
        // A true result from verifyPhoneNum is treated as an invalid number, while the code only
        // has to be non-empty.
        if (VerifyUtil.verifyPhoneNum(mobile)) {
            Toast.makeText(this, "请输入合法的手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            // resetType 1 uses the password-reset URL and any other value the mobile-reset URL.
            // Both receive the same mobile and verify_code keys.
            String api = resetType == 1 ? ApiUrls.getRequestPasswordResetUrl() : ApiUrls.getRequestMobileResetUrl();
            final RequestParams params = new RequestParams();
            params.put("mobile", mobile);
            params.put("verify_code", verifyCode);
            requestWithDialog(api, params, this, false, new ResetStepCallback(this));
        }
    }
}
