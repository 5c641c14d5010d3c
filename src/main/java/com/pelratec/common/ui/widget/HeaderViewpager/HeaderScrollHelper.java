/*
 * Holds the page a HeaderViewPager currently shows and answers whether that page's scrollable view
 * is at its top. With no page set, or a page that returns no view, it counts as at the top.
 */
package com.pelratec.common.ui.widget.HeaderViewpager;

import android.view.View;

/**
 * Tells a HeaderViewPager whether the page it shows is scrolled to its top.
 */
public class HeaderScrollHelper {

    /**
     * A page of a HeaderViewPager; its scrollable view scrolls once the header is collapsed.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    /**
     * The owner must call this whenever the shown page changes; until then isTop always returns
     * true.
     */
    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /**
     * True when there is no scrollable view or it cannot scroll further up.
     */
    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
