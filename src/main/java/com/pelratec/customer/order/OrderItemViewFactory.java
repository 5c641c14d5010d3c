/*
 * Creates the view for one row of the order list by inflating list_item_order_layout, with the
 * context and view type given once at construction.
 */
package com.pelratec.customer.order;

import android.content.Context;
import android.view.View;

import com.pelratec.customer.R;

public class OrderItemViewFactory {
    private Context context;
    private int viewType;

    public static final int[] tabOrder = {0, 1, 3, 2, 4};
    public OrderItemViewFactory(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    /**
     * 填充布局
     */
    public OrderItemLayout inflateItemLayout() {
        // The view is inflated with no parent, so the root's layout_ attributes are not applied,
        // and the cast needs the layout's root to be an OrderItemLayout.
        return (OrderItemLayout) View.inflate(context, R.layout.list_item_order_layout, null);
    }

}
