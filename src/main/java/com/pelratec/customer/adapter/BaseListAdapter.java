/*
 * Gives BaseAdapter its count, items and ids from a list kept by reference; subclasses supply
 * getView.
 */
package com.pelratec.customer.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list of items, one row each; subclasses build the rows in getView. The list is
 * shared with the caller, so changes to it show after notifyDataSetChanged.
 */
public abstract class BaseListAdapter<E> extends BaseAdapter {
    protected List<E> items;

    public BaseListAdapter(List<E> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift whenever items are inserted or removed.
        return position;
    }
}
