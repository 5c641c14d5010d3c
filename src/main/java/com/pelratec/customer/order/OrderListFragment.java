/*
 * Shows one tab of the order list and chooses the request URL from the order_type argument. The
 * fragment owns the state that the adapter and the callback read: orderType, url, listLayout,
 * context and callback. Setup must run initArguments, then initView, then initData, because
 * initData needs orderType for the URL and listLayout for the adapter, and the adapter reads url
 * while it is being constructed. OrderListCallback dismisses the progress dialog built in
 * initView.
 */
package com.pelratec.customer.order;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.OrderItem;
import com.pelratec.customer.widget.BaseListFragment;
import com.pelratec.customer.widget.DataListLayout;

public class OrderListFragment extends BaseListFragment {
    /**
     * Set from the order_type argument; OrderListCallback may lower it by 100 after an operation.
     */
    int orderType;

    String url;

    DataListLayout listLayout;

    Context context;

    OrderOperationCallback<OrderItem> callback;

    private ProgressDialog progressDialog;
    private OrderListAdapter adapter;


    /**
     * Types 0 to 4 each pick their own list URL; any other value, such as 7 or 103, falls back to
     * the all-orders URL that 0 also uses.
     */
    private String getUrlForType(int orderType){
        String url;
        switch(orderType){
            case 0:
                url = ApiUrls.getAllOrderListUrl();
                break;
            case 1:
                url = ApiUrls.getNotPayOrderListUrl();
                break;
            case 2:
                url = ApiUrls.getNotCommentOrderListUrl();
                break;
            case 3:
                url = ApiUrls.getInProcessOrderListUrl();
                break;
            case 4:
                url = ApiUrls.getCanceledOrderListUrl();
                break;
            default:
                url = ApiUrls.getAllOrderListUrl();
                break;
        }
        return url;
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(true);
        // The back button can cancel the dialog, but a touch outside it cannot.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    final void dismissProgressDialog() {
        // Checking isShowing makes a call on a hidden dialog do nothing. The dialog must already
        // exist, so initView must have run first.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void initArguments() {
        context = getContext();
        super.initArguments();
        Bundle args = getArguments();
        // Without arguments, orderType keeps its default of 0, which maps to the all-orders URL.
        if (args != null) {
            orderType = args.getInt("order_type", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView() {
        listLayout = (DataListLayout) findView(R.id.list_layout);
        ListView listView = (ListView) listLayout.getListView();
        listView.setDivider(getResources().getDrawable(R.color.divider));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.list_divider_height));
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(R.drawable.bg_transparent_selector);
        initProgressDialog();
        callback = new OrderListCallback(this);
    }

    @Override
    protected void initData() {
        // url is assigned before the adapter is constructed because the adapter's constructor
        // reads it.
        url = getUrlForType(orderType);
        RequestParams params = new RequestParams();
        adapter = new OrderListAdapter(this, params);
        listLayout.setAdapter(adapter);
        listLayout.showContent();
        listLayout.inflateEmptyView(R.drawable.ic_no_order_prompt, R.string.no_order_prompt);
    }

}
