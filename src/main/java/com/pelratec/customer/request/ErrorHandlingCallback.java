/*
 * Adds two checks on top of JsonDataCallback and turns off that class's own toast. After each call
 * it toasts the server's errormsg for any status other than 200 or 401. On each response it asks
 * LoginUtil whether to show the login dialog for the status. The context is held weakly, so the
 * login check can receive null once the screen is gone.
 */
package com.pelratec.customer.request;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.customer.util.LoginUtil;

import java.lang.ref.WeakReference;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONObject;

public abstract class ErrorHandlingCallback extends JsonDataCallback {
    private boolean showError;
    private WeakReference<Context> mContext;
    protected ErrorHandlingCallback(Context context) {
        // Passing false turns off the parent's toast in onAfter, so a failed call is toasted once,
        // by this class.
        super(false);
        mContext = new WeakReference<>(context);
        showError = true;
    }

    /**
     * With showError false the error toast is suppressed, but the login dialog check in
     * onResponse still runs.
     */
    protected ErrorHandlingCallback(Context context, boolean showError) {
        super(false);
        mContext = new WeakReference<>(context);
        this.showError = showError;
    }

    @CallSuper
    @Override
    public void onAfter(boolean isFromCache, @Nullable HttpJSONData result, Call call,
                        @Nullable Response responseCache, @Nullable Exception exception) {
        super.onAfter(isFromCache, result, call, responseCache, exception);

        if (result == null)
            return;

        int code = result.getStatus();
        // 401 is skipped here. For example, status 500 with errormsg "busy" shows "busy", while an
        // empty errormsg shows nothing.
        if (code != 200 && code != 401) {
            if(showError) {
                JSONObject resultObj = result.getResult();
                String msg = resultObj.optString("errormsg");
                if (!TextUtils.isEmpty(msg))
                    Toast.makeText(OkHttpUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 检查是否需要显示登录窗口；result为null时按状态码0处理
     */
    @CallSuper
    @Override
    public void onResponse(boolean isFromCache, HttpJSONData result, Request call,
                           @Nullable Response responseCache) {
        super.onResponse(isFromCache, result, call, responseCache);
        int code = result == null ? 0 : result.getStatus();
        JSONObject resultObj = result == null ? null : result.getResult();

        // A missing result, or a missing result object, is passed on as code 0.
        if (resultObj == null) {
            code = 0;
        }

        // 检查是否需要显示登录窗口
        LoginUtil.showLoginDialogOrNot(mContext.get(), code);
    }
}
