/*
 * Runs one Alipay payment on whatever thread starts it. It wraps the PayUtil's context in a
 * PayTask, blocks on pay, and hands the raw result string back to PayUtil.
 */
package com.pelratec.customer.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.pelratec.common.util.L;

/**
 * <br> ClassName:   PayTaskRunnable
 * <br> Description: 要调起支付宝需要使用该任务类
 */
class PayTaskRunnable implements Runnable{

    final PayUtil payUtil;
    final String payInfo;

    PayTaskRunnable(PayUtil payUtil, String payInfo) {

        this.payUtil = payUtil;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {

        // 构造PayTask 对象
        PayTask alipay = new PayTask((Activity) payUtil.context);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo, true);
        L.e("payinfo  result1 = " + result);
        // handlePayResult, and so the PayCallback, runs on this worker thread, not the UI thread.
        payUtil.handlePayResult(result);
    }
}
