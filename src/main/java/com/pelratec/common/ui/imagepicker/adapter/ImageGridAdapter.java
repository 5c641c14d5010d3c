/*
 * Feeds the picker grid. Positions map to images, shifted by one when the camera cell leads, and
 * each image cell shows its thumbnail through the picker's loader. The selection list is the grid
 * activity's own list, so calling notifyDataSetChanged after it changes redraws the check boxes.
 */
package com.pelratec.common.ui.imagepicker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.pelratec.common.R;
import com.pelratec.common.ui.imagepicker.ImagePicker;
import com.pelratec.common.ui.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * The device's images in the picker grid, after a camera cell when it is shown. Each image cell
 * has a check box in multi-pick mode, ticked while the image is in the selection.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<ImageItem> images;
    /**
     * Held by reference, not copied, so it always reflects the activity's current selection.
     */
    private final List<ImageItem> selectedImages;
    private final boolean showCamera;

    public ImageGridAdapter(Activity activity, List<ImageItem> images, List<ImageItem> selectedImages, boolean showCamera) {
        this.activity = activity;
        this.images = images;
        this.selectedImages = selectedImages;
        this.showCamera = showCamera;
    }

    public boolean isCamera(int position) {
        return showCamera && position == 0;
    }

    @Override
    public int getCount() {
        // Example: 10 images with the camera cell give 11 positions.
        return images.size() + (showCamera ? 1 : 0);
    }

    /**
     * Null for the camera cell.
     */
    @Override
    public ImageItem getItem(int position) {
        // Example: with the camera cell, position 3 is images.get(2).
        return isCamera(position) ? null : images.get(showCamera ? position - 1 : position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the camera view from being handed back as a convertView for an image
        // cell, so convertView can be reused without checking.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isCamera(position) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (isCamera(position)) {
            return convertView != null ? convertView : inflater.inflate(R.layout.imagepicker_camera_item, parent, false);
        }
        View view = convertView != null ? convertView : inflater.inflate(R.layout.imagepicker_grid_item, parent, false);
        ImageItem item = getItem(position);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.imagepicker_check);
        checkBox.setVisibility(ImagePicker.getInstance().isMultiMode() ? View.VISIBLE : View.GONE);
        // contains compares by path, so items passed in from the caller tick the matching cells.
        checkBox.setChecked(selectedImages.contains(item));
        ImagePicker.getInstance().getImageLoader()
                .displayImage(activity, item.path, (ImageView) view.findViewById(R.id.imagepicker_thumb));
        return view;
    }
}
