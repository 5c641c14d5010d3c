/*
 * Drives ProductDetailAvtivty's loading of one product's detail. onResponse casts the parsed body.
 * When the body has items, onDetailLoaded stores it, rebuilds the cart count and fills the title,
 * badge and content. onAfter routes to onDetailLoadFinished, which fills the address text and ends
 * the loading layout. It stops the layout when data arrived and marks it failed when the result is
 * null.
 */
package com.pelratec.customer.activity;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelratec.common.okhttputils.request.BaseRequest;
import com.pelratec.customer.data.ProductDetailData;
import com.pelratec.customer.data.ShoppingCartNum;
import com.pelratec.customer.request.GsonResponseCallback;

class ProductDetailCallback extends GsonResponseCallback {
    final ProductDetailAvtivty activity;

    ProductDetailCallback(ProductDetailAvtivty activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
    }

    @Override
    public void onError(boolean isFromCache, okhttp3.Call call, @Nullable okhttp3.Response response, @Nullable Exception e) {
        // Failure is marked here, and onDetailLoadFinished marks it again whenever the result it
        // gets is null.
        super.onError(isFromCache, call, response, e);
        activity.loadingLayout.failedLoading();
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable Object t, okhttp3.Call call, @Nullable okhttp3.Response response, @Nullable Exception e) {
        this.onDetailLoadFinished(isFromCache, (ProductDetailData)t, call, response, e);
    }

    public void onDetailLoadFinished(boolean isFromCache, @Nullable ProductDetailData detail, okhttp3.Call call, @Nullable okhttp3.Response response, @Nullable Exception e) {
        // The override of onAfter routes straight to this method, so calling the superclass
        // onAfter here keeps its handling intact.
        super.onAfter(isFromCache, detail, call, response, e);
        if(detail != null && detail.address != null) {
            this.activity.nameText.setText(detail.address.address_detail);
        }
        if(detail != null) {
            activity.loadingLayout.stopLoading();
        } else {
            activity.loadingLayout.failedLoading();
        }

    }

    public void onDetailLoaded(boolean isFromCache, ProductDetailData t, okhttp3.Request request, @Nullable okhttp3.Response response) {
        if (t != null && t.items.size() > 0) {

            activity.detailData = t;
            // Each load puts a new ShoppingCartNum in place of the activity's old one.
            // CartAddCallback later increments and posts this same object.
            ShoppingCartNum num = new ShoppingCartNum();
            num.cartNum = t.cart_num;
            activity.cartNum = num;
            activity.cartBadge.setText(String.valueOf(activity.cartNum.cartNum));
            activity.titleText.setText(t.name);
            activity.showProductDetail(t);
        }
    }

    @Override
    public void onResponse(boolean isFromCache, Object t, okhttp3.Request request, @Nullable okhttp3.Response response) {
        this.onDetailLoaded(isFromCache, (ProductDetailData) t, request, response);
    }
}
