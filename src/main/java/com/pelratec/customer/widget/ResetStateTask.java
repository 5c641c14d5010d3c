/*
 * Writes the layout's fields directly; setRefreshing(false) also moves the spinner above the view
 * and stops its animation.
 */
package com.pelratec.customer.widget;

/**
 * Runs a second after the last load ended: new loads may start again and the refresh spinner
 * stops.
 */
class ResetStateTask implements Runnable {
    final DataListLayout layout;

    ResetStateTask(DataListLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.loading = false;
        layout.swipeRefreshLayout.setRefreshing(false);
    }
}
