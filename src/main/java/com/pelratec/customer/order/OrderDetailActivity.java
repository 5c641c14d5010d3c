/*
 * Shows one order's details as a list, with a header view at the top and a bottom bar for paying
 * or cancelling. initData requires a non-empty order_sn extra and otherwise shows a toast and
 * finishes. bindListeners passes that number to OrderDetailAdapter as its request parameters.
 * orderDetail is never assigned in this class, yet the pay button reads its order_sn, so it must
 * be set before that button is tapped. A local pay-success receiver links this screen to payment
 * results.
 */
package com.pelratec.customer.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.ui.widget.LinearLineWrapLayout;
import com.pelratec.customer.BaseActivity;
import com.pelratec.customer.R;
import com.pelratec.customer.data.OrderDetail;
import com.pelratec.customer.shoppcart.PayTypeActivity;
import com.pelratec.customer.util.DialogUtil;
import com.pelratec.customer.widget.DataListLayout;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private DataListLayout listLayout;

	private OrderDetailAdapter orderAdapter;

	LinearLayout actionBar;
	LinearLayout payBar;
	TextView cancelButton;
	private TextView payButton;
	TextView bottomHint;

	private String orderSn;

	private View headerView;
	TextView statusView;
	TextView timeView;
	TextView addressView;
	TextView phoneView;
	TextView remarkView;
	TextView totalView;
	TextView feeView;

	View actionDivider;

	private Activity activity;

	LinearLineWrapLayout tagLayout;

	OrderDetail orderDetail;

	@Override
	protected void initData() {
		super.initData();
		orderSn = getIntent().getStringExtra("order_sn");
		if (TextUtils.isEmpty(orderSn)){
			Toast.makeText(this, R.string.tip_param_error, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Must run after headerView is inflated. Every lookup goes through headerView rather than the
	 * activity, because these views live in the list header, not in the activity layout.
	 */
	private void initHeaderViews() {
		statusView = (TextView) headerView.findViewById(R.id.su_status);
		timeView = (TextView) headerView.findViewById(R.id.suc_ordertime);
		addressView = (TextView) headerView.findViewById(R.id.suc_addr);
		phoneView = (TextView) headerView.findViewById(R.id.suc_user_phone);
		remarkView = (TextView) headerView.findViewById(R.id.tv_sv_remark);
		totalView = (TextView) headerView.findViewById(R.id.total_moeny_text);
		feeView = (TextView) headerView.findViewById(R.id.fare_moeny);

		tagLayout = (LinearLineWrapLayout)headerView.findViewById(R.id.llwl_tags);
		tagLayout.setAdjustChildWidthWithParent(true);
	}

	/**
	 * 初始化视图（包括设置文字和事件监听）
	 */
	@Override
	protected void initView() {
		super.initView();

		//标题头设置
		TextView backText = (TextView) findViewById(R.id.tv_title_bar_back);
		TextView titleText = (TextView) findViewById(R.id.tv_title_bar_content);
		backText.setOnClickListener(this);
		backText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.my_orderdetail));

		//底部条初始化
		actionBar=(LinearLayout) findViewById(R.id.ll_action_bar);
		actionDivider = findViewById(R.id.divider_action);
		// The action bar and its divider start hidden. This class never shows them again.
		actionDivider.setVisibility(View.GONE);
		actionBar.setVisibility(View.GONE);

		payBar=(LinearLayout) findViewById(R.id.ll_pay_bar);
		cancelButton=(TextView) findViewById(R.id.bbl_delete_order);
		payButton =(TextView) findViewById(R.id.bbl_po_order);
		bottomHint = (TextView) findViewById(R.id.tv_order_info);
		cancelButton.setOnClickListener(this);
		payButton.setOnClickListener(this);

		listLayout = (DataListLayout) findViewById(R.id.data_list_layout);
		ListView listView = (ListView) listLayout.getListView();

		// Passing the list as parent with attachToRoot false lets the header's layout params
		// resolve against the ListView without attaching it. addHeaderView then adds it as a
		// header row.
		headerView = LayoutInflater.from(this).inflate(R.layout.layout_order_detail_header, listView, false);
		initHeaderViews();
		listView.addHeaderView(headerView);
		// A transparent divider drawable with the small spacing height leaves empty gaps between
		// rows rather than drawn lines.
		listView.setDivider(getResources().getDrawable(R.color.transparent));
		listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.space_small));
		listView.setVerticalScrollBarEnabled(false);
		listView.setSelector(R.drawable.transparent);
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();

		RequestParams params = new RequestParams();

		// The order number is the only parameter the adapter receives.
		params.put("order_sn", this.orderSn);//订单号
		orderAdapter = new OrderDetailAdapter(this,params);

		listLayout.setRefreshEnabled(false);
		listLayout.setAdapter(orderAdapter);
		listLayout.showContent();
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
			case R.id.bbl_po_order:
				// Reads orderDetail, which this class never assigns. It must already be set, or
				// this dereference fails.
				PayTypeActivity.startWithOrderSn(this, orderDetail.order_sn, true);
				break;
			case R.id.bbl_delete_order:
				// Cancelling goes through a confirmation dialog. Only its OK button starts
				// CancelOrderDetailClickListener.
				DialogUtil.CommonDialog mDialog = DialogUtil.createCommonDialog(this, R.string.tip_confirm_cancel_order, R.string.cancel, R.string.ok);
				mDialog.setOkClickListener(new CancelOrderDetailClickListener(this,mDialog));
				mDialog.show();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		activity = this;

		//注册一个广播
		IntentFilter intentFilter = new IntentFilter();
		// The receiver only matches this exact action string, so the sending side must use the
		// identical spelling.
		intentFilter.addAction("aciion_pay_success");
		// This registration is paired with unregisterReceiver in onDestroy. payReceiver is already
		// built here because field initializers run during construction, before onCreate. The pay
		// screen sends the action through LocalBroadcastManager, so it is registered there.
		LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver, intentFilter);
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
	}

	BroadcastReceiver payReceiver = new PaySuccessReceiver(this);

}
