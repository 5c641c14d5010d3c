/*
 * Styles itself once in the constructor. A background from layout attributes wins over the default
 * colour, while text colour and gravity are always set here and change only through later calls.
 */
package com.pelratec.common.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A marker label, such as the one on the selected service tag. Without a background of its own
 * it shows a solid orange block with white text.
 */
public class LabelView extends TextView {

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(0xFFFF8800);
        }
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }
}
