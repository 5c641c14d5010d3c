/*
 * Turns the cart view response into CellData items and hands them to the presenter's view,
 * dropping the result when the view has been cleared. The items arrive first with a map by service
 * id, which rebuilds the selection and the total, and then as a plain list, which redraws. An
 * empty or missing "items" array reports null instead.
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

import org.json.JSONArray;

class CartLoadCallback extends ErrorHandlingCallback {
    final CartLoadPresenter presenter;

    CartLoadCallback(CartLoadPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(boolean isFromCache,
                           HttpJSONData jsonData,
                           Request call, @Nullable Response response) {
        super.onResponse(isFromCache, jsonData, call, response);
        // Null after the activity detaches this presenter, so stale responses are ignored.
        if (presenter.getView() != null) {
            JSONArray jsonArray = jsonData.getResult().optJSONArray("items");
            ArrayList<CellData> data = CartUtil.parseJsonArray(jsonArray, CellData.class);
            if (data != null && data.size() != 0) {
                HashMap<String, CellData> cache = new HashMap<>();

                for (int i = 0; i < data.size(); i++) {
                    CellData cellData = data.get(i);
                    // When a service id repeats, the map keeps the later item.
                    cache.put(cellData.service_id, cellData);
                }
                // Must come before onLoaded, which derives the select-all state and redraws from
                // the selection computed here.
                presenter.getView().onLoadedWithSelection(data, cache);
                presenter.getView().onLoaded(data);
            } else {
                presenter.getView().onLoaded(null);
            }
        }
    }
}
