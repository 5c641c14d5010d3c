/*
 * Posts the cart view request while a context can still be reached through the view; id and
 * isRefresh are ignored, and CartLoadCallback delivers the result.
 */
package com.pelratec.customer.shoppcart;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.customer.config.ApiUrls;

public class CartLoadPresenter extends CartPresenter {
    @Override
    public void loadData(String id, boolean isRefresh) {
        if (getContext() != null) {
            String url = ApiUrls.getCartViewUrl();
            OkHttpUtils.post(url).execute(new CartLoadCallback(this, getContext()));
        }
    }
}
