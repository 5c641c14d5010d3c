/*
 * Handles the dialog click by starting the system package installer on the downloaded update file,
 * then closing UpdateActivity.
 */
package com.pelratec.customer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.pelratec.customer.config.ApiUrls;

import java.io.File;

/**
 * 下载完成后确认：把下载的安装包交给系统安装器，然后关闭
 */
class UpdateAlertCallback implements DialogInterface.OnClickListener {
    final UpdateActivity activity;

    UpdateAlertCallback(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The file UpdateActivity downloaded to.
        File apk = new File(ApiUrls.getJiashiDir(), "jiashi_temp.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile needs this authority to match a FileProvider declared for the package,
        // with the file under one of its configured paths; otherwise it throws
        // IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
