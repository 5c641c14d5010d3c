package com.pelratec.common.ui.viewpagerindicator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Implemented by the pager adapter bound to a TabHostPageIndicator: makes the tab of each page.
 */
public interface TabHostPageAdapter {

    /**
     * The view is not attached to parent; the indicator adds it.
     */
    View makeTabView(LayoutInflater inflater, ViewGroup parent, int position);
}
