/*
 * Cart operations backed by HTTP calls. fillCellList copies the "items" array of a cart response
 * into the caller's list and into a selection map keyed by service_id. updateCount and removeItem
 * post to the change-count and remove endpoints, each after storing the given CartCallback, and
 * pass the service id to their response callback. The Context is held through a WeakReference, so
 * getContext can return null once the context has been collected, and that null is what the
 * request callbacks then receive.
 */
package com.pelratec.customer.shoppcart;

import android.content.Context;

import com.pelratec.common.interfaces.HttpJSONData;
import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.CellData;

import org.json.JSONArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ShoppingCartLoader extends CartDataRequest {
    private WeakReference<Context> contextRef;

    public ShoppingCartLoader(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Both collections are filled in place and never cleared here, so the caller must empty them
     * first to avoid keeping rows from an earlier load. A missing or empty array leaves them
     * unchanged.
     */
    void fillCellList(HttpJSONData httpJSONData, ArrayList<CellData> cellList, HashMap<String, CellData> selections) {
        JSONArray itemArray = httpJSONData.getResult().optJSONArray("items");
        ArrayList<CellData> itemList = CartUtil.parseJsonArray(itemArray, CellData.class);
        if(itemList == null || itemList.size() == 0){
            return;
        }

        for (int i=0; i<itemList.size(); i++){
            CellData item = itemList.get(i);
            // Two items with the same service_id both go into cellList, but the map keeps only the
            // later one.
            selections.put(item.service_id, item);
            cellList.add(item);
        }
    }

    public Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    @Override
    void updateCount(String serviceId, int num, CartCallback callback){
        // The callback is stored before the request is sent, so each call replaces the callback of
        // any request still waiting.
        setCallback(callback);
        RequestParams params = new RequestParams();
        String url = ApiUrls.getCartChangeNumUrl();
        params.put("service_id", serviceId);
        // The count is sent as text; a num of 3 is posted as "3".
        params.put("num", String.valueOf(num));
        OkHttpUtils.post(url).params(params).execute(new UpdateCountCallback(this, getContext(), serviceId));
    }

    @Override
    public void removeItem(String serviceId, CartCallback callback) {
        setCallback(callback);
        RequestParams params = new RequestParams();
        String url = ApiUrls.getCartRemoveUrl();
        params.put("service_id", serviceId);
        OkHttpUtils.post(url).params(params).execute(new RemoveItemCallback(ShoppingCartLoader.this, getContext(), serviceId));
    }



}
