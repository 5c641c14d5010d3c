/*
 * A FrameLayout whose own onTouchEvent claims every touch that reaches it, so touches its children
 * leave unhandled stop here instead of passing to views beneath it.
 */
package com.pelratec.customer.browser;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

class TouchInterceptFrameLayout extends FrameLayout {
    protected TouchInterceptFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
