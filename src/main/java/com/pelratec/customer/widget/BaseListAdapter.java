/*
 * Paged list adapter driven by DataListLayout. DelayedLoadTask calls onPrepareLoad and loadItems,
 * and onResult then hands the page through the AdapterDataListener to the layout. Drawing the
 * trailing loading row calls onLoadMore, which starts the next request. setNoMoreItem(true)
 * removes that row, so paging stops.
 */
package com.pelratec.customer.widget;

import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.pelratec.customer.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter that a DataListLayout loads page by page. While more pages may come, a loading row
 * (view type -1) follows the items; binding it asks the layout for the next page.
 */
public abstract class BaseListAdapter<E> extends com.pelratec.customer.adapter.BaseListAdapter<E> {
    /**
     * Must be set through setAdapterDataListener before onResult runs or the loading row is drawn,
     * since both dereference it.
     */
    private AdapterDataListener dataListener;
    /**
     * False until set, so a non-empty list shows the loading row.
     */
    private boolean noMoreItem;

    public BaseListAdapter() {
        // The list starts empty, and addItems and clear change it in place.
        super(new ArrayList<E>());
    }

    /**
     * Runs off the main thread and returns the page, or null when the request failed.
     *
     * @param refresh      true to load from the start
     * @param changeSource true to reload everything already shown
     */
    @Nullable
    @WorkerThread
    public abstract DataListResults<E> loadItems(boolean refresh, boolean changeSource);

    public abstract View createView(ViewGroup parent, int viewType);

    public abstract void bindView(View view, E data, int position, boolean isLast);

    /**
     * Called on the main thread just before a load starts.
     */
    public void onPrepareLoad(boolean refresh) {
    }

    /**
     * Called with each loaded page; hands it to the layout, which updates the list.
     */
    public void onResult(@Nullable DataListResults<E> results, boolean refresh) {
        dataListener.onDataLoaded(results, refresh);
    }

    public void onLoadSucceeded(DataListResults<E> results, boolean reset) {
    }

    public void onLoadFailed(@Nullable DataListResults<E> results, boolean reset) {
    }

    /**
     * Whether a failed first load may show the layout's error layer with its retry button.
     */
    public boolean canShowLoadingFailed() {
        return true;
    }

    public List<E> getItems() {
        return items;
    }

    public void addItems(Collection<E> values) {
        items.addAll(values);
    }

    public void clear() {
        items.clear();
    }

    public void setNoMoreItem(boolean noMoreItem) {
        this.noMoreItem = noMoreItem;
    }

    public ListAdapter getListAdapter() {
        return this;
    }

    final void setAdapterDataListener(AdapterDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * The position one past the last item, which exists only while getCount adds the extra row.
     */
    private boolean isLoadingRow(int position) {
        return position == items.size();
    }

    @Override
    public int getCount() {
        // Example: 10 items with more expected gives 11 rows, and 10 items with noMoreItem set
        // gives 10. An empty list never shows the loading row.
        return items.isEmpty() || noMoreItem ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The ignored type keeps ListView from recycling the loading row, so convertView is never
        // that row.
        return isLoadingRow(position) ? AdapterView.ITEM_VIEW_TYPE_IGNORE : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isLoadingRow(position)) {
            // Runs on every draw of the row, so the same next page can be requested more than
            // once.
            dataListener.onLoadMore();
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_more_item, parent, false);
        }
        // createView always receives 0 here, since the loading row never reaches this line.
        View view = convertView != null ? convertView : createView(parent, getItemViewType(position));
        // isLast is true only for the final item.
        bindView(view, items.get(position), position, position == items.size() - 1);
        return view;
    }
}
