/*
 * Handles the reply to the detail request from ProductDetailFragment.loadDetail. It starts the
 * fragment's loading indicator before the request and casts the parsed body to ProductDetailData.
 * A non-null reply passes the services of the checked item to showServices and sets dataLoaded.
 * onAfter is routed through onDetailFinished, which runs the base onAfter first and only then
 * stops the indicator.
 */
package com.pelratec.customer.fragment;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelratec.common.okhttputils.call.BaseRequest;
import com.pelratec.customer.data.ProductDetailData;
import com.pelratec.customer.request.GsonResponseCallback;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;

class ProductDetailCallback extends GsonResponseCallback {

    final ProductDetailFragment owner;

    ProductDetailCallback(ProductDetailFragment owner, Context context, Class clazz) {
        super(context, clazz);
        this.owner = owner;
    }

    @Override
    public void onBefore(BaseRequest request) {
        // loadingLayout is null until the fragment's initViews has run, so the indicator is
        // touched only once the view exists.
        if (owner.loadingLayout != null) {
            owner.loadingLayout.startLoading();
        }
        super.onBefore(request);
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable Object data, Call call, @Nullable Response response, @Nullable Exception e) {
        onDetailFinished(isFromCache, (ProductDetailData) data, call, response, e);
    }

    @Override
    public void onResponse(boolean isFromCache, Object data, Request request, @Nullable Response response) {
        onDetailSuccess(isFromCache, (ProductDetailData) data, request, response);
    }

    public void onDetailSuccess(boolean isFromCache, @Nullable ProductDetailData data, Request request, @Nullable Response response) {
        if (data != null) {
            List<ProductDetailData.ItemsBean> items = data.items;
            List services = null;
            // Scans every item and keeps the services of the last one with isChecked equal to 1;
            // with items 0 and 2 checked, item 2's services are used, and with none checked
            // nothing is shown.
            for (int i = 0; i < items.size(); i++) {
                ProductDetailData.ItemsBean item = items.get(i);
                if (item.isChecked == 1) {
                    services = items.get(i).services;
                }
            }
            if (services != null && services.size() > 0) {
                owner.showServices(services);
            }
            // Set even when no services were passed on, in which case the tags and panels keep
            // what they showed before.
            owner.dataLoaded = true;
        }
    }

    public void onDetailFinished(boolean isFromCache, @Nullable ProductDetailData data, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(isFromCache, data, call, response, e);
        if (owner.loadingLayout != null) {
            owner.loadingLayout.stopLoading();
        }
    }
}
