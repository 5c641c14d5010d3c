/*
 * Turns a JSON reply into an object of the target class with Gson when the status is 200, and
 * returns null in every other case. For any other status it first asks LoginUtil whether a login
 * dialog is due. If no dialog is due, it toasts either the server's message or a generic data
 * error. Read errors and JSON errors each toast their own message.
 */
package com.pelratec.customer.request;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.customer.R;
import com.pelratec.customer.util.LoginUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用{@link Gson}对返回的JSON实体进行转化
 *
 * @param <T>  目标class
 */
public abstract class GsonResponseCallback<T> extends ResponseCallback<T> {
    private Class<T> clazz;
    private Type type;
    private WeakReference<Context> contextRef;

    public GsonResponseCallback(Context context, Class<T> claz) {
        clazz = claz;
        contextRef = new WeakReference<>(context);
    }

    @Override
    public T parseNetworkResponse(Response response) {
        try {
            String str = response.body().string();
            if (TextUtils.isEmpty(str))
                return null;
            JSONObject jsonObj = new JSONObject(str);
            // result is taken as a string, so Gson parses it again from text below.
            String result = jsonObj.optString("result");
            // A reply without a status reads as 0 and takes the default branch.
            int status = jsonObj.optInt("status", 0);
            switch (status) {
                case 200:
                    if (clazz != null)
                        return new Gson().fromJson(result, clazz);
                    else if (type != null)
                        return new Gson().fromJson(result, type);
                    break;
                default:

                    // not login or login expired
                    boolean loginExpired = LoginUtil.showLoginDialogOrNot(contextRef.get(), result == null ? 0 : status);
                    // should show error message ?
                    int code = jsonObj.optInt("code");

                    String errorMsg = jsonObj.optString("message");
                    if (!loginExpired) {
                        // For example, code 1003 with message "out of stock" shows that message,
                        // while code 0 or a missing code shows error_json_data.
                        if (code > 1000) {
                            showToast(errorMsg);
                        } else {
                            showToast(OkHttpUtils.getContext().getString(R.string.error_json_data));
                        }
                    }

                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            showToast(OkHttpUtils.getContext().getString(R.string.error_no_network));
        } catch (JSONException e) {
            e.printStackTrace();
            showToast(OkHttpUtils.getContext().getString(R.string.error_json_format));
        }
        // Reached by every path that did not return a parsed object: an empty body, a non-200
        // status, a 200 with no target, or a caught error.
        return null;
    }

    /**
     * Parsing runs off the main thread, so the toast is shown from the main handler.
     */
    private static void showToast(final String text) {
        OkHttpUtils.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(OkHttpUtils.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
