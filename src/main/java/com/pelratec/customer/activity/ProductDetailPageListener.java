/*
 * On each page change, makes the selected fragment the header pager's current scrollable
 * container, so header scrolling follows the visible page.
 */
package com.pelratec.customer.activity;

import android.support.v4.view.ViewPager;

class ProductDetailPageListener extends ViewPager.SimpleOnPageChangeListener {
    final ProductDetailAvtivty activity;

    ProductDetailPageListener(ProductDetailAvtivty activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.headerViewPager.setCurrentScrollableContainer(this.activity.fragments.get(position));
    }
}
