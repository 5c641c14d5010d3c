package com.pelratec.customer.widget;

import android.widget.AbsListView;

/**
 * Hears the scroll events of a DataListLayout's list, with the list's own scroll states.
 */
public interface OnScrollListener extends AbsListView.OnScrollListener {
}
