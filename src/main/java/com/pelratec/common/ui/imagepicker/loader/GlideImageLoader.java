/*
 * Loads a file path into an ImageView through Glide for the picker screens.
 */
package com.pelratec.common.ui.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * Loads a local image file into a view for the picker's grid and preview.
 */
public class GlideImageLoader {

    public void displayImage(Activity activity, String path, ImageView imageView) {
        // Glide.with(activity) ties the load to the activity's lifecycle; RESULT caches the
        // resized image on disk, not the source file.
        Glide.with(activity)
                .load(new File(path))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }
}
