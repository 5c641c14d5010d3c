/*
 * Opens ProductDetailAvtivty for a tapped category, passing the category's category_id in the
 * extras bundle.
 */
package com.pelratec.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelratec.common.util.IntentUtil;

class ProductCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final ProductAvtivty activity;

    ProductCategoryItemClickListener(ProductAvtivty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        Bundle bundle = new Bundle();
        // The click index is used directly on activity.cateItems, so that list must be in the same
        // order as the adapter's rows.
        bundle.putString("category_id", this.activity.cateItems.get(index).category_id);
        IntentUtil.redirect(this.activity, ProductDetailAvtivty.class, false, bundle);
    }
}
