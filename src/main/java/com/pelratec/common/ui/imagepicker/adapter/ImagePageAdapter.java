/*
 * Feeds a ViewPager with one ImageView per image. Each view is loaded through the picker's loader
 * and added to or removed from the container as the pager asks.
 */
package com.pelratec.common.ui.imagepicker.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelratec.common.ui.imagepicker.ImagePicker;
import com.pelratec.common.ui.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * One full-size page per image for the preview. Pages are rebuilt on every change, so a deleted
 * image's page goes away.
 */
public class ImagePageAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<ImageItem> images;

    public ImagePageAdapter(Activity activity, List<ImageItem> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        ImagePicker.getInstance().getImageLoader().displayImage(activity, images.get(position).path, imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps page positions in step with the list after an image is removed, at the cost of
        // rebuilding every page.
        return POSITION_NONE;
    }
}
