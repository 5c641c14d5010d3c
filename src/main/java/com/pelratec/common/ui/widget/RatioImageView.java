/*
 * Measures like a plain ImageView, then replaces the height with width times ratio. The ratio is
 * read once from XML; the code-only constructor leaves it 0, which keeps ordinary measuring.
 */
package com.pelratec.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelratec.common.R;

/**
 * An ImageView whose height follows its width by the ratio given in uiwidget_ratio
 * (height / width), so the product image keeps its shape before and after it loads.
 */
public class RatioImageView extends ImageView {

    private float ratio;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // A missing attribute gives 0, which turns the ratio off.
        ratio = a.getFloat(R.styleable.RatioImageView_uiwidget_ratio, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int width = getMeasuredWidth();
            // Example: width 300 and ratio 0.75 give height 225; the height spec is not consulted,
            // so even an exact height is replaced.
            setMeasuredDimension(width, Math.round(width * ratio));
        }
    }
}
