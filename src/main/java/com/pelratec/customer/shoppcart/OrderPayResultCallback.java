/*
 * Handles the result of an order payment-status query for OrderPayActivity. On status 200 the
 * pay_result field selects the outcome. Value 0 shows the success view; value 1 shows the order
 * details; both stop the loading indicator and hide the content layout first. Value 2 shows a
 * query-failed message. Any other value changes nothing on screen. A non-200 reply shows the
 * server's errormsg as the failure text.
 */
package com.pelratec.customer.shoppcart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.customer.R;
import com.pelratec.customer.request.ErrorHandlingCallback;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

class OrderPayResultCallback extends ErrorHandlingCallback {
    final OrderPayActivity activity;

    OrderPayResultCallback(OrderPayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean isFromCache, HttpJSONData httpJSONData, Request request, @Nullable Response response) {
        super.onResponse(isFromCache, httpJSONData, request, response);

        if (httpJSONData.getStatus() == 200) {
            JSONObject result = httpJSONData.getResult();

            // optInt returns 0 when pay_result is missing or not numeric, so such a reply takes
            // the success branch.
            switch (result.optInt("pay_result")) {
                case 0:
                    activity.loadingLayout.stopLoading();
                    activity.contentLayout.setVisibility(View.GONE);
                    activity.onPaySuccess(result);
                    break;
                case 1:
                    activity.loadingLayout.stopLoading();
                    activity.contentLayout.setVisibility(View.GONE);
                    activity.showOrderDetail(result);
                    break;
                case 2:
                    // Unlike cases 0 and 1, this branch leaves the loading indicator and content
                    // layout alone and relies on showPayFailed for the display.
                    activity.showPayFailed(activity.getString(R.string.pay_querying_failure));
                    break;
            }
        }else {
            activity.showPayFailed(httpJSONData.getResult().optString("errormsg"));
        }

    }
}
