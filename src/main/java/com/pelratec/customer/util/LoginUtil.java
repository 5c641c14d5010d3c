/*
 * Static helpers for login state that read the shared application config. checkLogin sends the
 * user to the login screen when not logged in. fillLoginParams adds the stored user id and token
 * to a request unless the caller already set them. showLoginDialogOrNot handles a 401 response by
 * clearing the stored login and showing a dialog that leads to the login screen.
 */
package com.pelratec.customer.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.LoginActivity;

/**
 * 登录相关的工具类
 */
public class LoginUtil {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private LoginUtil() {
    }

    /**
     * 检查是否已经登录
     */
    public static void checkLogin(Context context) {
        if (!CustomerApplication.appConfig.isLoggedIn()) {
            IntentUtil.redirect(context, LoginActivity.class, false, null);
        }
    }

    /**
     * 为请求参数填上登录的参数
     */
    public static void fillLoginParams(@Nullable Context context, @Nullable RequestParams params) {
        if (params != null) {
            // Keys already present win: a request that already carries "uid" keeps its own value,
            // and only a missing "token" is filled in.
            if (!params.map.containsKey("uid")) {
                params.put("uid", String.valueOf(CustomerApplication.appConfig.getLoginUserId()));
            }
            if (!params.map.containsKey("token")) {
                params.put("token", CustomerApplication.appConfig.getLoginUserToken());
            }
        }
    }

    /**
     * 如果需要，显示要求登录的对话框
     */
    public static boolean showLoginDialogOrNot(@Nullable final Context context, int responseCode) {
        // Only code 401 is handled, and only when the context is an Activity; a null context or a
        // non-Activity context falls through and returns false.
        if (responseCode == 401) {
            Log.e("401","401========================");
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Login info is cleared as soon as the runnable runs, before the user
                        // chooses anything, so it is cleared even if they press cancel.
                        CustomerApplication.appConfig.clearLoginInfo();
                        final DialogUtil.CommonDialog commonDialog = DialogUtil.createCommonDialog(
                                context, R.string.text_warning, R.string.text_label_cancel, R.string.text_login);
                        commonDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 这里推送登录界面
                                IntentUtil.redirect(context, LoginActivity.class, false, null);
                                commonDialog.dismiss();
                            }
                        });
                        // Exceptions from show, such as the Activity already finishing, are caught
                        // and printed, so they do not escape the UI-thread runnable.
                        try {
                            commonDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // True means the 401 was taken over here; the dialog appears later on the UI
                // thread.
                return true;
            }
        }
        return false;
    }
}
