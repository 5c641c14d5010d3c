/*
 * Styles itself in the constructor with a rounded background drawable built in code, so any
 * background from XML is replaced. Sizes are given in dp and turned into pixels with the screen
 * density: at density 2 the corner radius is 16 px and the minimum size 32 by 32 px. A single
 * digit therefore shows as a circle, and longer text widens it into a pill.
 */
package com.pelratec.common.ui.widget.msgview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small red badge with white text, such as the number of items in the cart.
 */
public class MsgView extends TextView {

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF23030);
        background.setCornerRadius(8 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth(Math.round(16 * density));
        setMinHeight(Math.round(16 * density));
        setPadding(Math.round(4 * density), 0, Math.round(4 * density), 0);
    }
}
