/*
 * ImagePickerViewHolder calls it with the position it stored at bind time.
 */
package com.pelratec.customer.widget.imagepicker;

import android.view.View;

/**
 * Taps on ImagePickerAdapter's cells: the position of a picked image, or -1 for the add cell.
 */
public interface ImageItemClickListener {
    void onItemClick(View view, int position);
}
