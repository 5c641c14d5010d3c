/*
 * Pager adapter for the product detail tabs. Pages and their count come from the activity's
 * fragments list, and titles come from the item list given to the constructor. The two lists must
 * line up by position.
 */
package com.pelratec.customer.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelratec.customer.data.ProductDetailData;

import java.util.List;

class ProductPagerAdapter extends FragmentPagerAdapter {
    /**
     * Filled from a raw List; each element must be an ItemsBean or getPageTitle throws on the
     * cast.
     */
    private List<ProductDetailData.ItemsBean> items;
    final ProductDetailAvtivty activity;

    public ProductPagerAdapter(ProductDetailAvtivty activity, FragmentManager fm, List items) {
        super(fm);
        this.activity = activity;
        this.items = items;
    }


    @Override
    public int getCount() {
        // The count tracks activity.fragments, not items, so items needs at least as many entries.
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBounds if items is shorter than the fragments list.
        return items.get(position).name;
    }

}
