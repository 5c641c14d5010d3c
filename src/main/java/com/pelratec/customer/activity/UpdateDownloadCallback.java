/*
 * Drives the update activity's progress dialog through an APK download. onBefore and
 * downloadProgress update the dialog's message and bar. Success dismisses it and shows the install
 * prompt. An error dismisses it and shows the error dialog. onAfter then finishes the activity
 * only if the dialog is still showing.
 */
package com.pelratec.customer.activity;

import android.support.annotation.Nullable;

import com.pelratec.common.okhttputils.callback.FileCallback;
import com.pelratec.common.okhttputils.request.BaseRequest;

import java.io.File;

class UpdateDownloadCallback extends FileCallback {
    final UpdateActivity activity;

    UpdateDownloadCallback(UpdateActivity activity,String destFileDir,String destFileName){
        super(destFileDir,destFileName);
        this.activity=activity;
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable File file, okhttp3.Call call, @Nullable
            okhttp3.Response response, @Nullable Exception exception) {
        super.onAfter(isFromCache, file, call, response, exception);
        // If onResponse or onError has already dismissed the dialog, the activity stays open for
        // the install or error prompt.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            activity.finish();
        }
    }

    @Override
    public void downloadProgress(long current, long total, float progress, long networkSpeed) {
        // progress is a 0–1 fraction; e.g. 0.4567 gives percent 4567, percentFloat 45.67 and a bar
        // value of 45.
        int percent = Math.round(progress * 10000);
        float percentFloat = percent * 1.0f / 100;
        String currentMessage = "下载中：" + percentFloat + "%";
        // The bar runs 0–100 to match the progress * 100 value set next.
        activity.progressDialog.setMax(100);
        activity.progressDialog.setProgress((int) (progress * 100));
        activity.progressDialog.setMessage(currentMessage);
    }


    @Override
    public void onBefore(BaseRequest request) {
        activity.progressDialog.setMessage("开始下载，请稍后。。");
    }

    @Override
    public void onError(boolean isFromCache, okhttp3.Call call, @Nullable okhttp3.Response response, @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
        activity.progressDialog.dismiss();
        // The dialog is closed first so the error dialog is not shown behind it.
        activity.showErrorDialog();
    }

    @Override
    public void onResponse(boolean isFromCache, File file, okhttp3.Request request, okhttp3.Response response) {
        // super.onResponse is not called. Completion dismisses the dialog and runs showInstallAlert.
        activity.progressDialog.dismiss();
        activity.showInstallAlert();
    }
}
