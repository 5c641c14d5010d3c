package com.pelratec.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.data.CategoryData;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryActivity activity;

    CategoryItemClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes childCategories, so that list must be the one the grid displays.
        CategoryData.ChildCateListBean bean = activity.childCategories.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("category_id", bean.category_id);
        // serviceTypeBean is set from the last non-null category response, and is null when that
        // response carried no service type; the detail then loads without one.
        bundle.putString("service_type_id", activity.serviceTypeBean == null ? null : activity.serviceTypeBean.service_type_id);
        IntentUtil.redirect(activity, ProductDetailAvtivty.class, false, bundle);
    }
}
