/*
 * Caches a search row's icon and title views so recycled rows skip lookups.
 */
package com.pelratec.customer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AddressViewHolder {
    ImageView icon;
    TextView title;
}
