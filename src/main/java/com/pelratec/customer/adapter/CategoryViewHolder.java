/*
 * Holds a category row's title view and the adapter the row belongs to.
 */
package com.pelratec.customer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelratec.customer.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    final CategoryAdapter adapter;
    public CategoryViewHolder(View itemView, CategoryAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        title = (TextView) itemView.findViewById(R.id.category_title);
        // The listener is attached once per holder; because it resolves the position at tap time,
        // rebinding never has to replace it.
        itemView.setOnClickListener(new CategoryClickListener(this));
    }
}
