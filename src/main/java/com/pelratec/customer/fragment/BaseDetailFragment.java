/*
 * Declares an abstract scrollable fragment whose subclasses must implement loadDetail to fetch
 * their content.
 */
package com.pelratec.customer.fragment;

public abstract class BaseDetailFragment extends ScrollableFragment {

    public abstract void loadDetail();

    @Override
    protected void afterInit() {
        super.afterInit();
    }

}
