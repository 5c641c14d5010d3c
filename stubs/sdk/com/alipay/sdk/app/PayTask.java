/*
 * Stand-in for the Alipay SDK's payment task (a billing service, not rebuilt here). It answers
 * unpaid: every payment ends with a status other than 9000 (6001, the payer left without paying)
 * and the H5 flow returns no result page. Only a test's own call to setResultStatusForTest may
 * make it answer another status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer with. */
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    public String pay(String orderInfo, boolean showLoading) {
        // The SDK runs the payment and reports its outcome; here nothing is paid, and memo and
        // result are always empty.
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }

    /** No H5 page is a payment page for the stand-in, so there is no order to take from it. */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        return "";
    }

    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        return new H5PayResultModel(resultStatus, "");
    }
}
