/*
 * Wraps each JSON reply in an HttpJSONData that holds the status and a result object. After the
 * call, if showError is set, it toasts the result's errormsg for any non-200 status.
 * parseNetworkResponse keeps the server's result object for 200 and builds an object with an
 * errormsg for every other status or failure, so onAfter reads just that one field. Subclasses
 * such as ErrorHandlingCallback pass false to take over the toast themselves.
 */
package com.pelratec.customer.request;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.customer.R;

import java.io.IOException;
import java.util.Collections;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将返回的JSON封装到{@link HttpJSONData}类中
 */
public abstract class JsonDataCallback extends ResponseCallback<HttpJSONData> {
    private boolean showError;
    public JsonDataCallback(){
        showError = true;
    }

    public JsonDataCallback(boolean showError){
        this.showError = showError;
    }
    /**
     * 将返回的网络数据解析出状态码和JSONObject
     * @param response 代表着Okhttp返回的网络数据
     * @return HttpJSONData 得到的JSONObject，包括网络状态码，和JSON结果
     */
    @Override
    public HttpJSONData parseNetworkResponse(Response response) {
        // Created before parsing, so a read or JSON failure still returns this object, with status
        // 0 and the network or format message. Only an empty body returns null.
        HttpJSONData httpJSONData = new HttpJSONData();
        try {

            String str = response.body().string();
            if (TextUtils.isEmpty(str))
                httpJSONData = null;
            else {
                // A body that is not a JSON object throws JSONException and ends in the
                // format-error catch below.
                JSONObject jsonObj = new JSONObject(str);
                // optJSONObject gives null when result is missing or is not an object; a 200 reply
                // stores that null as-is.
                JSONObject resultObj = jsonObj.optJSONObject("result");

                int status = jsonObj.optInt("status", 0);
                httpJSONData.setStatus(status);
                // Only status picks the branch; the result's own code is consulted in the default
                // branch alone.
                switch (status) {
                    case 200:
                        httpJSONData.setResult(resultObj);
                        break;
                    case 401: {

                        // not login or login expired
                        JSONObject errorResult = new JSONObject("{'errormsg':''}");
                        httpJSONData.setResult(errorResult);
                        break;
                    }
                    default: {
                        // should show error message ?
                        // A reply without a result object reads as code 0.
                        if (resultObj == null)
                            resultObj = new JSONObject();
                        // For example, a result of {"code":1005,"message":"sold out"} gives
                        // errormsg "sold out", while code 12 or no code gives the fixed fallback
                        // text.
                        int code = resultObj.optInt("code");
                        String errorMsg = resultObj.optString("message");
                        if (code > 1000) {
                            JSONObject errorResult = new JSONObject();
                            errorResult.put("errormsg", errorMsg);
                            httpJSONData.setResult(errorResult);
                        } else {
                            JSONObject errorResult = new JSONObject("{'errormsg':'网络不给力，无法加载'}");
                            httpJSONData.setResult(errorResult);
                        }
                        break;
                    }
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
            httpJSONData.setResult(new JSONObject(Collections.singletonMap("errormsg",
                    OkHttpUtils.getContext().getString(R.string.error_no_network))));
        } catch (JSONException e) {
            e.printStackTrace();
            httpJSONData.setResult(new JSONObject(Collections.singletonMap("errormsg",
                    OkHttpUtils.getContext().getString(R.string.error_json_format))));
        }
        return httpJSONData;
    }

    @Override
    public void onResponse(boolean isFromCache, HttpJSONData response, Request call,
                           @Nullable Response responseCache) {
        // Passes straight through to ResponseCallback.
        super.onResponse(isFromCache, response, call, responseCache);
    }

    @CallSuper
    @Override
    public void onAfter(boolean isFromCache, @Nullable HttpJSONData result, Call call,
                        @Nullable Response responseCache, @Nullable Exception exception) {
        super.onAfter(isFromCache, result, call, responseCache, exception);
        if (result != null) {
            int status = result.getStatus();
            // Every non-200 status is toasted when showError is set, including 401 with its empty
            // text.
            if (status != 200 && showError) {
                // As parseNetworkResponse builds it, every non-200 result carries an object with
                // errormsg, so this lookup has something to read.
                JSONObject resultObj = result.getResult();
                String msg = resultObj.optString("errormsg");
                Toast.makeText(OkHttpUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
            }

        }
    }


}
