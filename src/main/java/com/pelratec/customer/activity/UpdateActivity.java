/*
 * Downloads an update package. The url extra read in initData is fetched with OkHttpUtils into
 * ApiUrls.getJiashiDir() as jiashi_temp.apk and handled by UpdateDownloadCallback. Meanwhile
 * initView shows a horizontal progress dialog that cannot be cancelled. showErrorDialog and
 * showInstallAlert are package-visible entry points, each building a DialogUtil dialog with a
 * listener bound to this activity.
 */
package com.pelratec.customer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.util.SDcardUtil;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.util.DialogUtil;

public class UpdateActivity extends BaseActivity {

    private String apkUrl;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
    }

    @Override
    protected void initData() {
        super.initData();
        apkUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        super.initView();
        progressDialog = new ProgressDialog(this);
        progressDialog.setIcon(R.drawable.ic_dialog);
        progressDialog.setTitle("程序更新中");
        progressDialog.setMessage("请稍后。。");
        // Not cancelable, so back cannot dismiss it while the download runs.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Without external storage, only a toast is shown and no download starts.
        if (!SDcardUtil.sdcardExists()) {
            Toast.makeText(getBaseContext(), R.string.msg_no_sdcard, Toast.LENGTH_SHORT).show();
        } else {
            // A missing or empty url extra shows the error dialog instead of sending a request.
            if (TextUtils.isEmpty(apkUrl)) {
                showErrorDialog();
                return;
            }
            OkHttpUtils
                    .get(apkUrl)
                    .execute(new UpdateDownloadCallback(this, ApiUrls.getJiashiDir(), "jiashi_temp.apk"));
        }
    }

    final void showErrorDialog() {
        final UpdateDialogListener listener = new UpdateDialogListener(this);
        DialogUtil.showErroAlert(this, R.string.sorry, getString(R.string.msg_service_update_error), getString(R.string.btn_confirm), listener);
    }

    final void showInstallAlert() {
        final UpdateAlertCallback alertCallback = new UpdateAlertCallback(this);
        DialogUtil.showAlert(this,
                R.string.tip, getString(R.string.download_confirm_alert), getString(R.string.btn_confirm), alertCallback);
    }
}
