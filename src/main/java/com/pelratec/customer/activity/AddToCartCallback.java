/*
 * Handles the add-to-cart reply for a product page. On status 200 it bumps the shared cart count,
 * refreshes the badge and broadcasts the count on the EventBus. It then builds a one-item order
 * for the service id, serializes it and opens the order-confirm screen with it. Any other status
 * shows the server's errormsg as a toast.
 */
package com.pelratec.customer.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.pelratec.common.util.IntentUtil;
import com.pelratec.common.util.JsonUtil;
import com.pelratec.customer.DefaultRequestCallback;
import com.pelratec.customer.data.EnsureCell;
import com.pelratec.customer.shoppcart.OrderEnsureListActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

class AddToCartCallback extends DefaultRequestCallback {
    final ProductDetailAvtivty activity;
    final String serviceId;

    AddToCartCallback(ProductDetailAvtivty activity, String serviceId) {
        this.activity = activity;
        this.serviceId = serviceId;
    }

    @Override
    public void onSuccess(JSONObject response, int status) {
        if (status == 200) {
            // The counter lives on the activity's cartNum object, which is the same object posted
            // below, so subscribers see the new value.
            activity.cartNum.cartNum++;
            // The badge view may not exist, so only the counter is updated then.
            if (activity.cartBadge != null) {
                activity.cartBadge.setText(String.valueOf(activity.cartNum.cartNum));
            }
            EventBus.getDefault().post(activity.cartNum);

            ArrayList<EnsureCell> items = new ArrayList<>();
            EnsureCell data = new EnsureCell();
            data.service_id = serviceId;
            data.num = 1;
            items.add(data);

            // CellListTypeToken supplies the generic list type so the JSON serializer keeps
            // EnsureCell element types, e.g. one cell with num 1.
            String paramsJson = JsonUtil.objectToJsonString(items, new CellListTypeToken(this).getType());
            Bundle bundle = new Bundle();
            bundle.putString("params", paramsJson);
            IntentUtil.redirect(activity, OrderEnsureListActivity.class, false, bundle);
        } else {
            String errormsg = response.optString("errormsg");
            Toast.makeText(activity, errormsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onIoError(IOException e) {

    }
}
