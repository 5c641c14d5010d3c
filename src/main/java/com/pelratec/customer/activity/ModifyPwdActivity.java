/*
 * Change-password screen. Each of the three password fields gets its own TextWatcher, and the
 * submit button gets a ModifyPwdSubmitListener. changePassword posts the old, new and repeated
 * password to the change-password URL through requestWithDialog, and ModifyPwdResponseCallback
 * handles the reply. The watchers are created when the activity is constructed, but they are
 * attached only in initOther, after initView has found the fields.
 */
package com.pelratec.customer.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;

public class ModifyPwdActivity extends BaseActivity {

    EditText oldPwdEdit;
    EditText newPwdEdit;
    EditText confirmPwdEdit;
    private TextView submitButton;

    /**
     * Each watcher is bound to this activity when the object is constructed, so it already exists
     * when initOther attaches it.
     */
    private TextWatcher oldPwdWatcher = new OldPwdTextWatcher(this);
    private TextWatcher newPwdWatcher = new NewPwdTextWatcher(this);
    private TextWatcher confirmPwdWatcher = new ConfirmPwdTextWatcher(this);

    /**
     * Performs no checks of its own and posts the three values unchanged.
     */
    final void changePassword(String oldPwd, String newPwd, String confirmPwd) {
        RequestParams params = new RequestParams();
        params.put("old_password", oldPwd);
        params.put("new_password", newPwd);
        params.put("re_new_password", confirmPwd);
        requestWithDialog(ApiUrls.getChangePasswordUrl(), params, this, true,
                new ModifyPwdResponseCallback(this));
    }

    @Override
    protected void initView() {
        super.initView();
        TextView backBtn = (TextView) findViewById(R.id.text_close);
        backBtn.setVisibility(View.VISIBLE);
        // The close button is hidden by default in the layout's title bar, so it is made visible
        // before its listener is set.
        backBtn.setOnClickListener(new ModifyPwdCloseListener(this));
        ((TextView) findViewById(R.id.title_text)).setText("修改密码");

        oldPwdEdit = (EditText) findViewById(R.id.edit_old_pwd);
        newPwdEdit = (EditText) findViewById(R.id.edit_new_password);
        confirmPwdEdit = (EditText) findViewById(R.id.edit_confirm_password);
        submitButton = (TextView) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initOther() {
        super.initOther();
        // Depends on the fields found in initView. Calling this first would hit null EditTexts.
        oldPwdEdit.addTextChangedListener(oldPwdWatcher);
        newPwdEdit.addTextChangedListener(newPwdWatcher);
        confirmPwdEdit.addTextChangedListener(confirmPwdWatcher);
        submitButton.setOnClickListener(new ModifyPwdSubmitListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
    }

}
