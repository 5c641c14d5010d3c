/*
 * Receives the parsed CategoryData for CategoryActivity and writes it straight into the activity's
 * fields and views. onResponse fills the service type, the second-level categories, the banner and
 * the child categories. onAfter then runs the base-class step and sets the title, cart badge and
 * address summary. The activity's autoLoad flag decides whether the second-level list and banner
 * are refreshed. The flag is cleared after each non-null response, so later responses leave those
 * two alone unless something sets autoLoad again.
 */
package com.pelratec.customer.activity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelratec.customer.adapter.IndexBannerAdapter;
import com.pelratec.customer.data.CategoryData;
import com.pelratec.customer.data.IndexBanner;
import com.pelratec.customer.request.GsonResponseCallback;

class CategoryDataCallback extends GsonResponseCallback<CategoryData> {
    final CategoryActivity activity;

    CategoryDataCallback(CategoryActivity activity, Context context, Class<CategoryData> responseType) {
        super(context, responseType);
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean isFromCache, CategoryData response,
                           okhttp3.Request request, @Nullable okhttp3.Response cacheResponse) {
        handleCategoryResponse(isFromCache, response, request, cacheResponse);
    }

    public void handleCategoryResponse(boolean isFromCache, CategoryData response,
                                       okhttp3.Request request, @Nullable okhttp3.Response cacheResponse) {
        // A null response changes nothing here, and autoLoad keeps its value.
        if (response != null) {
            activity.serviceTypeBean = response.serviceType;
            if (activity.autoLoad) {
                activity.secondCategories.clear();
                if (response.secondCateList != null
                        && response.secondCateList.size() > 0) {
                    activity.secondCategories.addAll(response.secondCateList);
                    activity.categoryAdapter.notifyDataSetChanged();
                }
                IndexBanner focus = response.focus;
                if (focus != null) {
                    IndexBannerAdapter bannerAdapter = new IndexBannerAdapter(activity, focus.list);
                    activity.bannerPager.setAdapter(bannerAdapter);
                    activity.bannerIndicator.setViewPager(activity.bannerPager);
                    // The indicator shows only when there is more than one banner page: two
                    // banners give VISIBLE, one or zero give GONE.
                    activity.bannerIndicator.setVisibility(bannerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
                }
            }
            activity.childCategories.clear();
            if (response.childCateList != null
                    && response.childCateList.size() > 0) {
                activity.childCategories.addAll(response.childCateList);
            }
            // The child adapter is notified whether or not items were added, so an empty or
            // missing childCateList leaves the child list empty.
            activity.childAdapter.notifyDataSetChanged();
            // Cleared here, so following responses only replace the child categories until
            // autoLoad is set again.
            activity.autoLoad = false;
        }
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable CategoryData response,
                        okhttp3.Call call, @Nullable okhttp3.Response errResponse, @Nullable Exception ex) {
        handleCategoryAfter(isFromCache, response, call, errResponse, ex);
    }

    public void handleCategoryAfter(boolean isFromCache, @Nullable CategoryData response,
                                    okhttp3.Call call, @Nullable okhttp3.Response errResponse, @Nullable Exception ex) {
        // The base-class onAfter runs before any activity view is touched.
        super.onAfter(isFromCache, response, call, errResponse, ex);
        // Title and cart count are set only when the response carries a service type. The address
        // summary is checked separately below.
        if (response != null && response.serviceType != null) {
            activity.titleView.setText(response.serviceType.name);
            activity.cartBadge.setText(String.valueOf(response.cart_num));
        }
        if (response != null && response.address != null) {
            activity.summaryView.setText(response.address.address_detail);
        }
    }
}
