/*
 * Callback for a tapped row, given the tapped view and its position.
 */
package com.pelratec.customer.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
