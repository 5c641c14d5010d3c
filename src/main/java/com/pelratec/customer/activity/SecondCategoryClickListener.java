/*
 * Item click listener for the second-level category list. The clicked position picks an entry from
 * CategoryActivity.secondCategories, and the activity reloads categories for its category_id.
 */
package com.pelratec.customer.activity;

import android.view.View;

import com.pelratec.customer.adapter.ItemClickListener;
import com.pelratec.customer.data.CategoryData;

class SecondCategoryClickListener implements ItemClickListener{
    final CategoryActivity activity;

    SecondCategoryClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        CategoryData.SecondCateListBean bean = activity.secondCategories.get(position);
        activity.loadCategories(bean.category_id);
    }
}
