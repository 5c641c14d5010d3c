/*
 * Shows the order list as swipeable tabs, with one OrderListFragment for each title in the
 * order_tab_title array. Each tab gets an order_type taken from OrderItemViewFactory.tabOrder at
 * the same index. initView finds the pager and the two indicators and builds the tabs.
 * bindListeners selects the tab whose index comes in the type extra, which defaults to 0. The
 * underline indicator is bound to the pager and also set as the tab indicator's page-change
 * listener, so it follows the selected page.
 */
package com.pelratec.customer.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelratec.common.ui.viewpagerindicator.TabHostPageIndicator;
import com.pelratec.common.ui.viewpagerindicator.UnderlinePageIndicatorEx;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.R;

public class OrderListActivity extends BaseActivity implements View.OnClickListener {

	protected Context context;

	private ViewPager viewPager;
	private TabHostPageIndicator tabIndicator;
	private UnderlinePageIndicatorEx underlineIndicator;
	private int type;

	private FrameLayout contentFrame;

	private void addTabs(OrderTabAdapter pageAdapter) {
		String[] tab_title= context.getResources().getStringArray(R.array.order_tab_title);
		for (int i = 0; i < tab_title.length; i++) {
			Bundle extra = new Bundle();
			// OrderItemViewFactory.tabOrder needs at least as many entries as there are tab titles,
			// or this throws ArrayIndexOutOfBoundsException.
			extra.putInt("order_type", OrderItemViewFactory.tabOrder[i]);
			pageAdapter.addTab(new RouteTarget(tab_title[i], OrderListFragment.class, extra));
		}

		// Setting the offscreen limit to the tab count keeps every created tab page alive, so
		// swiping back does not rebuild it.
		viewPager.setOffscreenPageLimit(tab_title.length);
	}

	private void initTabs() {
		OrderTabAdapter pageAdapter = new OrderTabAdapter(this,getSupportFragmentManager(),viewPager);
		addTabs(pageAdapter);

		tabIndicator.setViewPager(viewPager);
		underlineIndicator.setViewPager(viewPager);
		underlineIndicator.setFades(false);

		underlineIndicator.setSelectedColor(getResources().getColor(R.color.order_tab_selected));

		tabIndicator.setOnPageChangeListener(underlineIndicator);

	}

	@Override
	protected void initData() {
		super.initData();
		// type is a tab index, not an order_type value.
		type = getIntent().getIntExtra("type", 0);
	}

	@Override
	protected void initView() {
		super.initView();

		//初始化标题头
		TextView backText= (TextView) findViewById(R.id.tv_title_bar_back);
		TextView titleText= (TextView) findViewById(R.id.tv_title_bar_content);
		backText.setVisibility(View.VISIBLE);
		backText.setOnClickListener(this);
		titleText.setText("订单列表");

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		tabIndicator = (TabHostPageIndicator) findViewById(R.id.tab_indicator);
		underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underline_indicator);
		contentFrame=(FrameLayout)findViewById(R.id.fl_content);

		initTabs();//控件的操作就在此方法
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		tabIndicator.setCurrentItem(type);
	}



	@Override
	protected void initOther() {
		super.initOther();
	}


	/**
	 * 点击处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_title_bar_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// addTabs reads context, so it must be set before the tabs are built.
		context = this;
		setContentView(R.layout.activity_order_list);

	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent. This class reads type only
		// in initData, so nothing here changes the selected tab.
		setIntent(intent);
	}


}
