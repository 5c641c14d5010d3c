/*
 * RecyclerView adapter that shows the name of each SecondCateListBean as a row title. Row taps
 * travel from CategoryViewHolder through CategoryClickListener back to this adapter's
 * itemClickListener, with the position read at tap time.
 */
package com.pelratec.customer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelratec.customer.R;
import com.pelratec.customer.data.CategoryData;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
    private List<CategoryData.SecondCateListBean> items;
    /**
     * Each adapter's own listener, which its holders' click listeners read.
     */
    ItemClickListener itemClickListener;
    public CategoryAdapter(List<CategoryData.SecondCateListBean> items) {
        super();
        this.items = items;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_category, parent, false);

        // The holder keeps this adapter so that its click listener can reach itemClickListener.
        return new CategoryViewHolder(view, this);

    }

    /**
     * It must be set before any row is tapped.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

   public void bindHolder(CategoryViewHolder holder, final int position) {
        CategoryData.SecondCateListBean data = items.get(position);
        // Only the title is bound here; click handling is set once, when the holder is created.
        holder.title.setText(data.name);

    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder,final int position) {

        bindHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
