/*
 * Calls the layout's own onScrollStateChanged with its listView and SCROLL_STATE_IDLE, taking the
 * same path a real scroll-state change takes.
 */
package com.pelratec.customer.widget;

/**
 * Where the list reports no end of a scroll, this runs once the scroll events stop and reports
 * the list idle.
 */
class ScrollStateTask implements Runnable {
    final DataListLayout layout;

    ScrollStateTask(DataListLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.onScrollStateChanged(layout.listView, OnScrollListener.SCROLL_STATE_IDLE);
    }
}
