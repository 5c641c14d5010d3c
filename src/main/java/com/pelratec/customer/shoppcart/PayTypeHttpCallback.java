/*
 * Fills the payment type screen from the server's reply. On status 200 it stores the order number
 * and shows the total, paid and due amounts, each through the txt_price format. Any other status
 * returns early, and when the reply has a non-empty error message it also shows that message in a
 * toast and closes the screen. The loading layout is stopped in onAfter.
 */
package com.pelratec.customer.shoppcart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.common.okhttputils.request.Request;
import com.pelratec.customer.R;
import com.pelratec.customer.request.ErrorHandlingCallback;

import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONObject;

class PayTypeHttpCallback extends ErrorHandlingCallback {
    final PayTypeActivity activity;

    PayTypeHttpCallback(PayTypeActivity activity, Context context, boolean showError) {
        super(context, showError);
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean isFromCache, HttpJSONData jsonData, okhttp3.Request call, @Nullable Response response) {
        super.onResponse(isFromCache, jsonData, call, response);
        // With no error message, the screen stays open and its views are left unchanged.
        if (jsonData.getStatus() != 200) {
            String err = jsonData.getResult().optString("errormsg");
            if (!TextUtils.isEmpty(err)) {
                // The toast uses the application context so it can outlive the activity that is
                // finishing.
                Toast.makeText(activity.getApplication(), err, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
            return;
        }
        JSONObject res = jsonData.getResult();
        if (res != null) {
            // optInt yields 0 when the key is missing or is not a number.
            activity.orderId = res.optInt("order_sn");
            String totalFee = res.optString("total_fee");
            String paidFee = res.optString("paid_fee");
            String dueFee = res.optString("due_fee");

            activity.payTypeTitle.setText(activity.getString(R.string.txt_price, totalFee));
            activity.payAmountView.setText(activity.getString(R.string.txt_price, paidFee));
            activity.payHintView.setText(activity.getString(R.string.txt_price, dueFee));
        }
    }

    /**
     * The empty body replaces the inherited error handling.
     */
    @Override
    public void onError(boolean isFromCache, Call call,
                        @Nullable Response response, @Nullable Exception e) {

    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable HttpJSONData jsonData,
                        Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(isFromCache, jsonData, call, response, e);
        activity.loadingLayout.stopLoading();
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
    }
}
