/*
 * Holds one picker cell's ImageView and turns taps on the whole cell into calls on the adapter's
 * listener, with the position saved at bind time.
 */
package com.pelratec.customer.widget.imagepicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pelratec.customer.R;

public class ImagePickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView image;
    /**
     * Set at bind time: the image's index, or -1 for the add cell.
     */
    int clickPosition;
    private final ImagePickerAdapter adapter;

    public ImagePickerViewHolder(View itemView, ImagePickerAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        image = (ImageView) itemView.findViewById(R.id.imagepicker_selected_image);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is read at tap time, so a listener set after binding still gets the click.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, clickPosition);
        }
    }
}
