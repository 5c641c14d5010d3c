/*
 * Called on release of a long enough pull, never by setRefreshing.
 */
package com.pelratec.customer.widget;

/**
 * Told when the user pulls a list down to refresh it.
 */
public interface RefreshListener {
    void onRefresh();
}
