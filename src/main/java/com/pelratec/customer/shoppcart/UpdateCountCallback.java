/*
 * Handles the reply to changing an entry's quantity. After the base handling, and only when
 * ShoppingCartLoader has a callback, fillCellList rebuilds the body into a cell list and a
 * selection map. These are delivered together with the entry's service id. The delivery matches
 * RemoveItemCallback, except that this class keeps the base onResponse step.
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
 * Handles the reply to a cart quantity change by rebuilding the cart and handing it to the
 * loader's current callback.
 */
class UpdateCountCallback extends ErrorHandlingCallback {
    final ShoppingCartLoader owner;
    /**
     * Service id of the entry whose quantity was changed; it is only passed on to onFailure.
     */
    final String serviceId;

    UpdateCountCallback(ShoppingCartLoader owner, Context context, String serviceId) {
        super(context);
        this.owner = owner;
        this.serviceId = serviceId;
    }

    @Override
    public void onError(boolean isFromCache, okhttp3.Call call, @Nullable Response response, @Nullable Exception e) {
        // On a request error the cart callback is not notified, so the list keeps what it already
        // showed.
        super.onError(isFromCache, call, response, e);
    }

    @Override
    public void onResponse(boolean isFromCache, HttpJSONData httpJSONData, Request request, @Nullable Response response) {
        // Base handling runs first, before the cart callback is notified.
        super.onResponse(isFromCache, httpJSONData, request, response);
        // With no callback registered, the reply gets only the base handling.
        if(owner.getCallback() != null){
            // Fresh collections per reply, so no items carry over from an earlier response.
            ArrayList<CellData> cellList = new ArrayList<>();
            HashMap<String, CellData> selections = new HashMap<>();
            // fillCellList writes both the cells and the selections taken from the reply body.
            owner.fillCellList(httpJSONData, cellList, selections);
            // Every reply triggers all three notifications, in this order.
            owner.getCallback().onSuccessWithSelection(cellList, selections);
            owner.getCallback().onSuccess(cellList);
            owner.getCallback().onFailure(serviceId);
        }
    }

}
