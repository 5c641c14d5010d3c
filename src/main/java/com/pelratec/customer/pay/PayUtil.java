/*
 * Starts payments through Alipay or WeChat. For Alipay, a PayTaskRunnable runs on a new thread,
 * and its result string is parsed here and sent to onPaySuccess or onPayFailure on the registered
 * PayCallback. For WeChat, the app is registered, the client is checked, and a PayReq is sent;
 * failures go out as a weixinPayAction broadcast, not through the callback. setPayCallback must be
 * called before an Alipay result arrives, or the outcome is dropped. release unregisters the
 * WeChat API.
 */
package com.pelratec.customer.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pelratec.common.interfaces.JsonInterface;
import com.pelratec.common.util.L;
import com.pelratec.customer.config.ApiUrls;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * <br> ClassName:   PayUtil
 * <br> Description: 支付的工具类。无论是支付宝还是微信都调用这个进行支付
 */
public class PayUtil {

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI wxApi;

    /**
     * The JSON fields of the payment info are parsed into these fields, which payWithWeixin copies
     * one by one into the PayReq.
     */
    public static class WeixinParams implements JsonInterface{
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
    }

    private PayCallback payCallback;

    /**
     * Package-visible so PayTaskRunnable can read it and cast it to Activity.
     */
    Context context;

    public PayUtil(Context context) {

        this.context = context;
    }

    final void handlePayResult(String result){
        PayResult payResult = new PayResult(result);

        /**
         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
         */
        String resultStatus = payResult.getResultStatus();
        Log.e("resultStatus==", resultStatus);

        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
        if (TextUtils.equals(resultStatus, "9000")) {
            // With no callback set, neither outcome reaches anyone.
            if(payCallback != null){
                payCallback.onPaySuccess();
            }
        } else {
            if(payCallback != null){
                payCallback.onPayFailure();
            }
        }

    }

    public void release(){
        // Does nothing unless payWithWeixin has created the API object.
        if (wxApi!=null) {
            wxApi.unregisterApp();
        }
    }

    public void payWithWeixin(WeixinParams params) {

        // The API object is created once per PayUtil and then reused, while registerApp runs again
        // on every call.
        if(wxApi == null){
            wxApi = WXAPIFactory.createWXAPI(context, null);
        }
        // 将该app注册到微信
        wxApi.registerApp(ApiUrls.getWechatAppId());


        // Both failure branches send the same action with errcode -30 and never touch payCallback;
        // this branch also returns early.
        if(!wxApi.isWXAppInstalled()){
            Intent intent = new Intent();
            intent.setAction("weixinPayAction");
            intent.putExtra("errcode",-30);
            context.sendBroadcast(intent);
            return;
        }
        // 检测微信客户端的版本号
        if(wxApi.getWXAppSupportAPI() >= 553779201){
            PayReq req = new PayReq();
            req.appId = ApiUrls.getWechatAppId();
            req.partnerId = params.partnerid;
            req.prepayId = params.prepayid;
            req.packageValue = "Sign=WXPay";
            req.nonceStr = params.noncestr;
            req.timeStamp = params.timestamp;
            L.e("alex give me sign = " + params.sign);
            req.sign = params.sign;
            wxApi.sendReq(req);
        }else{
            Intent intent = new Intent();
            intent.setAction("weixinPayAction");
            intent.putExtra("errcode",-30);
            context.sendBroadcast(intent);
        }
    }

    public void setPayCallback(PayCallback payCallback){
        this.payCallback = payCallback;
    }

    public void payWithAlipay(String payinfo) {
        Log.e("payinfo", payinfo);
        L.e("payinfo = " + payinfo);
        Runnable payRunnable = new PayTaskRunnable(this, payinfo);

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // Each call starts its own thread, and nothing serializes overlapping payments.
        payThread.start();
    }


}
