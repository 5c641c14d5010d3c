/*
 * Handles the server reply to an add-to-cart request from ProductDetailAvtivty. On code 200 it
 * adds one to the activity's shared cart count, refreshes the badge and posts that same count
 * object on EventBus. Any other code shows the response's errormsg text.
 */
package com.pelratec.customer.activity;

import android.widget.Toast;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.pelratec.customer.DefaultRequestCallback;

class CartAddCallback extends DefaultRequestCallback {
    final ProductDetailAvtivty activity;

    CartAddCallback(ProductDetailAvtivty activity) {
        this.activity = activity;
    }

    @Override
    public void onIoError(IOException exception) {
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int code) {
        if (code == 200) {
            this.activity.cartNum.cartNum = this.activity.cartNum.cartNum + 1;
            if (this.activity.cartBadge != null) {
                this.activity.cartBadge.setText(String.valueOf(this.activity.cartNum.cartNum));
            }

            EventBus.getDefault().post(this.activity.cartNum);
        } else {
            Toast.makeText(this.activity, jsonObject.optString("errormsg"), Toast.LENGTH_SHORT).show();
        }

    }
}
