/*
 * Receives the parsed ProductData for ProductAvtivty. onResponse builds one segmented radio button
 * per attribute, refills the category list and sets up the banner. onAfter runs the base step,
 * sets the title, cart count and address, and attaches a ProductAttrCheckedListener. The listener
 * is attached only in onAfter, so checks made while the buttons are built happen before this
 * callback's listener is in place. Later selections go through ProductAttrCheckedListener to
 * loadProductsByAttr.
 */
package com.pelratec.customer.activity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import com.pelratec.customer.R;
import com.pelratec.customer.adapter.IndexBannerAdapter;
import com.pelratec.customer.data.IndexBanner;
import com.pelratec.customer.data.ProductData;
import com.pelratec.customer.request.GsonResponseCallback;

class ProductDataCallback extends GsonResponseCallback<ProductData> {
    final ProductAvtivty activity;

    ProductDataCallback(ProductAvtivty activity, Context context, Class<ProductData> responseType) {
        super(context, responseType);
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean isFromCache, ProductData response,
                           okhttp3.Request request, @Nullable okhttp3.Response cacheResponse) {
        handleProductResponse(isFromCache, response, request, cacheResponse);
    }

    public void handleProductResponse(boolean isFromCache, ProductData response,
                                      okhttp3.Request request, @Nullable okhttp3.Response cacheResponse) {
        if (response != null) {
            for (int i = 0; i < response.attrList.size(); i++) {
                ProductData.AttrItem item = response.attrList.get(i);
                // Inflated with the group as parent but not attached, so the addView call below
                // places it.
                RadioButton radiobutton = (RadioButton) activity.getLayoutInflater().inflate(R.layout.segmented_radio_button, activity.segmentedGroup, false);
                radiobutton.setText(item.name);
                // Ids run upward from the attribute count: three attributes give 3, 4 and 5. They
                // are distinct within one response, which ProductAttrCheckedListener relies on in
                // findViewById.
                radiobutton.setId(response.attrList.size() + i);
                radiobutton.setTag(item.attr_id);
                activity.segmentedGroup.addView(radiobutton);
                activity.segmentedGroup.updateBackground();
                // Only the first button starts checked.
                if (i == 0) {
                    radiobutton.setChecked(true);
                }
            }
            // The category list is replaced only when the response has entries; an empty or
            // missing cateList keeps the current items.
            if (response.cateList != null
                    && response.cateList.size() > 0) {
                activity.cateItems.clear();
                activity.cateItems.addAll(response.cateList);
                Log.e("data", activity.cateItems.toString());
                activity.adapter.notifyDataSetChanged();
            }
            IndexBanner focus = response.focus;
            if (focus != null) {
                IndexBannerAdapter bannerAdapter = new IndexBannerAdapter(activity, focus.list);
                activity.viewPager.setAdapter(bannerAdapter);
                activity.pageIndicator.setViewPager(activity.viewPager);
                // The indicator shows only when there is more than one banner page.
                activity.pageIndicator.setVisibility(bannerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable ProductData response,
                        okhttp3.Call call, @Nullable okhttp3.Response errResponse, @Nullable Exception ex) {
        handleProductAfter(isFromCache, response, call, errResponse, ex);
    }

    public void handleProductAfter(boolean isFromCache, @Nullable ProductData response,
                                   okhttp3.Call call, @Nullable okhttp3.Response errResponse, @Nullable Exception ex) {
        super.onAfter(isFromCache, response, call, errResponse, ex);
        // Title and cart count need response.info; the address header is checked separately.
        if (response != null && response.info != null) {
            activity.titleView.setText(response.info.name);
            activity.cartBadge.setText(String.valueOf(response.cart_num));
        }
        if (response != null && response.address != null) {
            activity.headerText.setText(response.address.address_detail);
        }
        // A new listener replaces the previous one on every call, including when response is null.
        activity.segmentedGroup.setOnCheckedChangeListener(new ProductAttrCheckedListener(this));
    }
}
