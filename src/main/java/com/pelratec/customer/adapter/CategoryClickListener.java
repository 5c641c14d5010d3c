/*
 * Forwards a category row tap to the owning adapter's listener, along with the holder's current
 * adapter position.
 */
package com.pelratec.customer.adapter;

import android.view.View;

class CategoryClickListener implements View.OnClickListener{

    final CategoryViewHolder holder;
    CategoryClickListener(CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition can return RecyclerView.NO_POSITION, which is -1, and that value is
        // passed on unchanged.
        holder.adapter.itemClickListener.onItemClick(v, holder.getAdapterPosition());
    }
}
