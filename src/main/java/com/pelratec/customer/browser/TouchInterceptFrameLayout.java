package com.pelratec.customer.browser;

import android.view.MotionEvent;
import android.widget.FrameLayout;

class TouchInterceptFrameLayout extends FrameLayout {
    protected TouchInterceptFrameLayout() {
        super(null);
    }

    /**
     * Consumes every touch that reaches it, so nothing beneath this layout receives it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
