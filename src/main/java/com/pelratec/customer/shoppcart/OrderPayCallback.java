/*
 * Handles the server's reply to a payment request for OrderPayActivity. On status 200 it stores
 * any returned order_sn, calls notifyPayEnd, and then picks the payment path from pay_type. Type 0
 * checks the order status at once; type 1 opens WeChat payment; type 2 runs Alipay through
 * PayUtil, and the activity's payCallback receives the result. A non-200 reply shows any errormsg
 * as a toast and closes the activity. The onAfter, onBefore and onError overrides only pass
 * through to ErrorHandlingCallback.
 */
package com.pelratec.customer.shoppcart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.common.okhttputils.call.BaseRequest;
import com.pelratec.customer.pay.PayUtil;
import com.pelratec.customer.pay.WechatPayActivity;
import com.pelratec.customer.request.ErrorHandlingCallback;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

class OrderPayCallback extends ErrorHandlingCallback {
    final OrderPayActivity activity;

    OrderPayCallback(OrderPayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable HttpJSONData httpJSONData, okhttp3.Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(isFromCache, httpJSONData, call, response , e);
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
    }

    @Override
    public void onError(boolean isFromCache, okhttp3.Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
    }

    @Override
    public void onResponse(boolean isFromCache, HttpJSONData httpJSONData, Request request, @Nullable Response response) {
        super.onResponse(isFromCache, httpJSONData, request, response);
        if (httpJSONData.getStatus() == 200) {
            JSONObject result = httpJSONData.getResult();

            // pay_type is read as a string and converted to an int, so the server may send it
            // either as a number or as numeric text.
            int payType = Integer.valueOf(result.optString("pay_type"));
            // An empty or missing order_sn keeps the order number the activity already holds.
            if(!TextUtils.isEmpty(result.optString("order_sn"))){
                activity.orderSn  = result.optString("order_sn");
            }

            String params = result.optString("params");
            // Called before the switch, so the end-of-payment notice goes out for every pay_type,
            // including values the switch ignores.
            activity.notifyPayEnd();
            switch (payType) {
                case 0:
                    // Type 0 opens no third-party payment screen and goes straight to the status
                    // query.
                    activity.queryOrderStatus();
                    break;

                case 1: // 微信
                    WechatPayActivity.launch(activity, params);
                    break;


                case 2: //支付宝
                    Log.e("paytype", "" + payType);
                    PayUtil payUtil = new PayUtil(activity);
                    // The callback is attached before payWithAlipay so the Alipay result reaches
                    // the activity; PayCallbackListener answers both outcomes with a status query.
                    payUtil.setPayCallback(activity.payCallback);
                    payUtil.payWithAlipay(params);
                    break;
                // An unknown pay_type does nothing beyond the notifyPayEnd call above.
                default:
                    break;
            }
        }else {
            String message = httpJSONData.getResult().optString("errormsg");
            if(!TextUtils.isEmpty(message)){
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
            activity.finish();
        }
    }
}
