/*
 * Binds the list it was given, not a copy, so getItems returns that same list, and callers that
 * change it must call setItems or a notify method for the grid to follow. getItemCount adds one
 * cell while below the limit, and onBindViewHolder recognises that cell by its position equalling
 * the item count.
 */
package com.pelratec.customer.widget.imagepicker;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pelratec.common.ui.imagepicker.ImagePicker;
import com.pelratec.common.ui.imagepicker.bean.ImageItem;
import com.pelratec.customer.R;

import java.util.List;

/**
 * The picked photos, followed by an add cell while fewer than maxImgCount are picked.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerViewHolder> {
    private final Activity activity;
    private final int maxImgCount;
    private List<ImageItem> items;
    ImageItemClickListener listener;

    public ImagePickerAdapter(Activity activity, List<ImageItem> items, int maxImgCount) {
        this.activity = activity;
        this.items = items;
        this.maxImgCount = maxImgCount;
    }

    public void setOnItemClickListener(ImageItemClickListener listener) {
        this.listener = listener;
    }

    public List<ImageItem> getItems() {
        return items;
    }

    public void setItems(List<ImageItem> items) {
        this.items = items;
        // Rebinds every cell, which also adds, moves or drops the add cell.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With maxImgCount 9, three photos give four cells, while nine photos give nine cells and
        // no add cell.
        return items.size() < maxImgCount ? items.size() + 1 : items.size();
    }

    @Override
    public ImagePickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder keeps this adapter so that it can read the adapter's listener when tapped.
        return new ImagePickerViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.imagepicker_selected_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ImagePickerViewHolder holder, int position) {
        if (position == items.size()) {
            holder.clickPosition = -1;
            // A load still running for this reused view would cover the add image.
            Glide.clear(holder.image);
            holder.image.setImageResource(R.drawable.imagepicker_add);
        } else {
            holder.clickPosition = position;
            // Images go through the shared ImagePicker's configured loader, by file path.
            ImagePicker.getInstance().getImageLoader().displayImage(activity, items.get(position).path, holder.image);
        }
    }
}
