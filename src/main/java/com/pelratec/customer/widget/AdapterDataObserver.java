/*
 * Bridges the adapter's callbacks to DataListLayout. Loaded pages go to addResults or updateView,
 * and load-more requests become a requestLoad that does not reset the list.
 */
package com.pelratec.customer.widget;

/**
 * Puts a page into the layout: a page with status 200 is added, anything else goes to the failed
 * path. Either way full-reload mode ends with it.
 */
class AdapterDataObserver implements AdapterDataListener {
    final DataListLayout layout;

    AdapterDataObserver(DataListLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDataLoaded(DataListResults<?> results, boolean reset) {
        if (results != null && results.statusCode == 200) {
            // The third argument is always false for pages arriving from the adapter.
            layout.addResults(results, reset, false);
        } else {
            layout.updateView(results, reset);
        }
        layout.clearForceRefresh();
    }

    @Override
    public void onLoadMore() {
        // false asks for the next page rather than a reload from the start.
        layout.requestLoad(false);
    }
}
