/*
 * Keeps ProductDetailAvtivty's header image and page content in step with the pager. On each page
 * selection it shows the matching item's image and asks the fragment at that position to load its
 * detail.
 */
package com.pelratec.customer.activity;

import android.support.v4.view.ViewPager;

import com.bumptech.glide.Glide;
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
        // Positions in detailData.items and fragments must line up. The image swap waits until
        // data has loaded, but the fragment load always runs.
        if(activity.detailData != null) {
            Glide.with(activity).load(this.activity.detailData.items.get(position).img).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(activity.productImage);
        }

        ((BaseDetailFragment)this.activity.fragments.get(position)).loadDetail();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
