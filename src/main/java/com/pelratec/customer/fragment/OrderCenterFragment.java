/*
 * Shows the order center tab: a list whose header links to the full order list and to the quick
 * order list, both behind a login check. Views are wired in initViews and the adapter is attached
 * in loadData, and BaseFragment calls these two in that order.
 */
package com.pelratec.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.LoginActivity;
import com.pelratec.customer.order.OrderListActivity;
import com.pelratec.customer.order.QuickOrderListActivity;
import com.pelratec.customer.widget.DataListLayout;

/**
 * 订单中心
 */
public class OrderCenterFragment extends ContentFragment implements View.OnClickListener{

    private DataListLayout listLayout;

    private View contentView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view becomes BaseFragment's rootView, so contentView and rootView point to
        // the same layout.
        contentView = inflater.inflate(R.layout.layout_order_center, container, false);
        return contentView;
    }

    @Override
    protected void loadData() {
        super.loadData();
        RequestParams params = new RequestParams();
        // The adapter gets this fragment and an empty parameter set. listLayout is already set
        // here because initViews ran before loadData.
        OrderCenterAdapter orderCenterAdapter = new OrderCenterAdapter(this, params);
        listLayout.setAdapter(orderCenterAdapter);
        listLayout.showContent();
    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void initViews() {
        super.initViews();

		TextView textView = (TextView) rootView.findViewById(R.id.tv_bar_title);
		textView.setText(R.string.txt_orders);
		((ImageView) rootView.findViewById(R.id.btn_bar_left)).setVisibility(View.GONE);

        listLayout = (DataListLayout) rootView.findViewById(R.id.dll_container);

        // Pull-to-refresh is switched off, and the list draws no dividers and no scroll bar.
        listLayout.setRefreshEnabled(false);
        ListView listView = (ListView) listLayout.getListView();
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(R.drawable.selector_list_view);

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_order_center_header,listView,false);
        // The header is added here, in initViews, before loadData sets the adapter.
        listView.addHeaderView(headView);
        TextView orderTextView = (TextView) headView.findViewById(R.id.tv_all_orders);
        orderTextView.setOnClickListener(this);
        TextView quickOrderTextView = (TextView) headView.findViewById(R.id.tv_quick_orders);
        quickOrderTextView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_all_orders:
                // Without a login, the user is sent to LoginActivity and the order list is not
                // opened; the quick order branch below does the same.
                if(!CustomerApplication.appConfig.isLoggedIn()) {
                    IntentUtil.redirect(getActivity(), LoginActivity.class, false, null);
                    return;
                }
                startActivity(new Intent(getActivity(),OrderListActivity.class));
                break;
            case R.id.tv_quick_orders:
                if(!CustomerApplication.appConfig.isLoggedIn()) {
                    IntentUtil.redirect(getActivity(), LoginActivity.class, false, null);
                    return;
                }
                startActivity(new Intent(getActivity(),QuickOrderListActivity.class));
                break;
        }
    }
}
