/*
 * A LinearLayout that adds no behavior: its four constructors pass straight to the superclass and
 * onFinishInflate only calls super.
 */
package com.pelratec.customer.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AddServiceFooter extends LinearLayout {
    public AddServiceFooter(Context context) {
        super(context);
    }

    public AddServiceFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The three- and four-argument superclass constructors exist only from Honeycomb and Lollipop,
     * so these two cannot be used on older releases.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AddServiceFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public AddServiceFooter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
