/*
 * Pages orders from the fragment's URL and binds each one to an OrderItemLayout row with new
 * listeners for opening the detail, deleting, cancelling and paying. The fragment supplies url,
 * orderType and callback, so these must be set before the adapter is built and rows are bound.
 * Delete and cancel report back through the fragment's callback.
 */
package com.pelratec.customer.order;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.data.OrderItem;
import com.pelratec.customer.widget.DataListResults;
import com.pelratec.customer.widget.LoginListAdapter;

import java.util.Collection;

import org.json.JSONObject;

class OrderListAdapter extends LoginListAdapter<OrderItem> {
    final OrderListFragment fragment;
    private final OrderItemViewFactory itemLayoutFactory;

    public OrderListAdapter(OrderListFragment fragment, RequestParams params) {
        // fragment.url must already be set at this point; initData assigns it just before
        // constructing the adapter.
        super(fragment.getActivity(), fragment.url, params, 20, fragment);
        this.fragment=fragment;
        itemLayoutFactory = new OrderItemViewFactory(fragment.getContext(), fragment.orderType);
    }

    @Override
    public View createView(ViewGroup parent, int position) {
        return itemLayoutFactory.inflateItemLayout();
    }

    @Nullable
    @Override
    protected Collection<OrderItem> parseItems(JSONObject jsonObj) {
        return super.parseItems(jsonObj);
    }

    @Override
    public void bindView(View view, OrderItem data, int position, boolean isLast) {
        // The cast relies on createView having built the row through the factory.
        OrderItemLayout orderItemLayout = (OrderItemLayout) view;
        orderItemLayout.setOrderStatus(data, fragment.orderType);
        orderItemLayout.setGoodInfo(data);
        // New listeners are made on every bind, so each one holds the item shown in this row now
        // rather than the item from an earlier bind.
        orderItemLayout.setContentClickListener(new OrderItemClickListener(this, data));
        orderItemLayout.setDeleteOrdreListener(new DeleteOrderHandler(fragment.callback, data));// 删除订单
        // 取消订单
        orderItemLayout.setCancelOrdreListener(new OrderDialogClickListener(fragment.callback, data));
        
        // 付款
        orderItemLayout.setPayOrdreListener(new PayClickListener(this, data));
    }

    @Override
    public void onLoadSucceeded(DataListResults<OrderItem> results, boolean hasMore) {
        super.onLoadSucceeded(results, hasMore);
    }

    @Nullable
    @Override
    protected Collection<OrderItem> parseExtraItems(@NonNull JSONObject jsonObj) {
        return super.parseExtraItems(jsonObj);
    }

    @Override
    public void onResult(DataListResults<OrderItem> results, boolean hasMore) {
        super.onResult(results, hasMore);
    }
}
