/*
 * Pager adapter for GuideActivity that builds one ImageView per entry in guideImages and loads
 * each resource id with Glide. Only the last page gets a GuideFinishClickListener, so tapping it
 * leaves the guide.
 */
package com.pelratec.customer.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    public GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return activity.guideImages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        Glide.with(activity).load(Integer.valueOf(activity.guideImages[position])).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
        container.addView(imageView);
        // With three images, only position 2 gets the listener, and the other pages have theirs
        // cleared.
        if (position == activity.guideImages.length - 1) {
            imageView.setOnClickListener(new GuideFinishClickListener(this));
        } else {
            imageView.setOnClickListener(null);
        }
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so the page key and its view are one
        // object; this also lets destroyItem cast the key and remove it.
        return view == object;
    }
}
