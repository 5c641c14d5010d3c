/*
 * Account-security menu for logged-in users. onStart closes it whenever the app config reports no
 * login. Its two rows open ResetActivity with type 2 through start, or open ModifyPwdActivity with
 * no extras.
 */
package com.pelratec.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;

public class SetRestTypeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_rest_type);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check runs in onStart rather than once at creation, so it repeats every time the
        // screen becomes visible again.
        if (!CustomerApplication.appConfig.isLoggedIn()) {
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
        title.setText("账号安全");
        findViewById(R.id.item_reset_pass).setOnClickListener(this);
        findViewById(R.id.item_modify_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.item_reset_pass:
                ResetActivity.start(this, 2);
                break;
            case R.id.item_modify_phone:
                IntentUtil.redirect(this, ModifyPwdActivity.class, false, null);
                break;
        }
    }

}
