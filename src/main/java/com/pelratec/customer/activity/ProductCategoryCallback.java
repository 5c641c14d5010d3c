/*
 * Receives the parsed category response for ProductAvtivty. onResponse casts the result to
 * ProductData. onCategoriesLoaded then copies its categories into the activity's cateItems and
 * tells the adapter to redraw.
 */
package com.pelratec.customer.activity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelratec.customer.data.ProductData;
import com.pelratec.customer.request.GsonResponseCallback;

class ProductCategoryCallback extends GsonResponseCallback {
    final ProductAvtivty activity;

    ProductCategoryCallback(ProductAvtivty activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    public void onCategoriesLoaded(boolean isFromCache, ProductData t, okhttp3.Request request, @Nullable okhttp3.Response response) {
        // A null, listless or empty response leaves the previous categories on screen. Otherwise
        // the list is cleared and refilled in place rather than replaced.
        if (t != null && t.cateList != null && t.cateList.size() > 0) {
            activity.cateItems.clear();
            activity.cateItems.addAll(t.cateList);
            Log.e("data", activity.cateItems.toString());
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponse(boolean isFromCache, Object t, okhttp3.Request request, @Nullable okhttp3.Response response) {
        this.onCategoriesLoaded(isFromCache, (ProductData) t, request, response);
    }
}
