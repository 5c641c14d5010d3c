/*
 * Displays one goods row: onFinishInflate finds the image, name, description, time, price,
 * quantity and two container views by id, and bind fills them from a CellData and its OrderItem.
 * bind sets only the image, created time, price, name and quantity, so the description, extra and
 * footer views keep whatever the layout gives them.
 */
package com.pelratec.customer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.customer.R;
import com.pelratec.customer.data.CellData;
import com.pelratec.customer.data.OrderItem;

public class GoodsSimpleLayout extends RelativeLayout {
    private ImageView imageView;
    private LinearLayout extraLayout;
    private TextView nameView;
    private TextView descriptionView;
    private TextView createdTimeView;
    private TextView priceView;
    private LinearLayout footerLayout;
    private TextView quantityView;


    public GoodsSimpleLayout(Context context) {
        super(context);
    }

    public GoodsSimpleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public GoodsSimpleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(@NonNull CellData item, OrderItem orderItem) {
        // Glide loads item.img into the image view and caches the transformed result on disk.
        Glide.with(getContext()).load(item.img).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
        // Time, price and quantity are turned to strings and placed into format string resources;
        // orderItem is dereferenced here, so it cannot be null.
        createdTimeView.setText(getResources().getString(R.string.created_time, String.valueOf(orderItem.created_time)));
        priceView.setText(getResources().getString(R.string.price, String.valueOf(item.price)));
        // The name is parsed as HTML, so its markup is rendered rather than shown as text.
        nameView.setText(Html.fromHtml(item.name));
        quantityView.setText(getResources().getString(R.string.quantity, String.valueOf(item.num)));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imageView = (ImageView) findViewById(R.id.goods_img_view);
        extraLayout = (LinearLayout) findViewById(R.id.extra_layout);
        nameView = (TextView) findViewById(R.id.goods_name);
        descriptionView = (TextView) findViewById(R.id.goods_description);
        createdTimeView = (TextView) findViewById(R.id.created_time_view);
        priceView = (TextView) findViewById(R.id.goods_price);
        footerLayout = (LinearLayout) findViewById(R.id.footer);
        quantityView = (TextView) findViewById(R.id.goods_quantity);
    }
}
