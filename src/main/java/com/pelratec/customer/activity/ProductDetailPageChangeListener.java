package com.pelratec.customer.activity;

import android.support.v4.view.ViewPager;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.customer.fragment.BaseDetailFragment;

class ProductDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final ProductDetailAvtivty activity;

    ProductDetailPageChangeListener(ProductDetailAvtivty activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if(activity.detailData != null) {
            h_2.a(activity).a(this.activity.detailData.items.get(position).img).a(DiskCacheStrategy.RESULT).c().a(activity.productImage);
        }

        ((BaseDetailFragment)this.activity.fragments.get(position)).loadData2();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
