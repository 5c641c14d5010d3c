/*
 * Handles the reply to a remove request for one cart entry. When ShoppingCartLoader has a
 * callback, fillCellList turns the reply body into a fresh cell list and selection map. These then
 * go to that callback together with the removed entry's service id.
 */
package com.pelratec.customer.shoppcart;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.customer.data.CellData;
import com.pelratec.customer.request.ErrorHandlingCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Handles the reply to removing an item, rebuilding the cart for the loader's current callback.
 */
class RemoveItemCallback extends ErrorHandlingCallback {
    final ShoppingCartLoader owner;

    /**
     * Service id of the entry whose removal was requested; it is passed to onFailure.
     */
    final String serviceId;
    RemoveItemCallback(ShoppingCartLoader owner, Context context, String serviceId) {
        super(context);
        this.owner = owner;
        this.serviceId = serviceId;
    }

    @Override
    public void onError(boolean isFromCache, okhttp3.Call call, @Nullable Response response, @Nullable Exception e) {
        // Errors get only the base handling, and the cart callback hears nothing.
        super.onError(isFromCache, call, response, e);
    }

    @Override
    public void onResponse(boolean isFromCache, HttpJSONData httpJSONData, Request request, @Nullable Response response) {
        // Unlike UpdateCountCallback, super.onResponse is not called here, so only this body runs on a
        // reply.
        if(owner.getCallback() != null){
            // New collections for each reply, so nothing carries over from an earlier response.
            ArrayList<CellData> cellList = new ArrayList<>();
            HashMap<String, CellData> selections = new HashMap<>();
            // fillCellList fills both collections from the reply body.
            owner.fillCellList(httpJSONData, cellList, selections);
            // Every reply triggers all three notifications, in this order, with the removed
            // service_id last.
            owner.getCallback().onSuccessWithSelection(cellList, selections);
            owner.getCallback().onSuccess(cellList);
            owner.getCallback().onFailure(serviceId);
        }
    }
}
