/*
 * A RelativeLayout showing a title and an image for an empty state; onFinishInflate finds both
 * views by id, so the setters work only on an inflated instance.
 */
package com.pelratec.customer.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelratec.customer.R;

public class EmptyDataView extends RelativeLayout {
    private TextView titleView;
    private ImageView imageView;

    public EmptyDataView(Context context) {
        super(context);
    }

    public EmptyDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The three- and four-argument superclass constructors exist only from Honeycomb and Lollipop
     * onward.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EmptyDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public EmptyDataView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title);
        imageView = (ImageView) findViewById(R.id.image);
    }

    /**
     * Takes a drawable resource id and hands it to Glide, which loads it into the image view.
     */
    public void setImg(int resId) {
        Glide.with(getContext())
                .load(resId).into(imageView);
    }

    /**
     * Resolves the string resource first, giving the same result as passing that text directly.
     */
    public void setText(int resId) {
        titleView.setText(getResources().getString(resId));
    }

    public void setText(String text) {
        titleView.setText(text);
    }

}
