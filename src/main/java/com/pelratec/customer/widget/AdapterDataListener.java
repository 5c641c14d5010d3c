/*
 * Callback contract from a BaseListAdapter to the layout showing it; AdapterDataObserver
 * implements it for a DataListLayout.
 */
package com.pelratec.customer.widget;

/**
 * How a BaseListAdapter reaches the layout that shows it: it hands over each loaded page and asks
 * for the next one when its loading row comes into view.
 */
interface AdapterDataListener {
    /**
     * @param results null when the request failed
     * @param reset   true when the page replaces the list
     */
    void onDataLoaded(DataListResults<?> results, boolean reset);

    /**
     * Called every time the loading row is drawn, so it can repeat.
     */
    void onLoadMore();
}
