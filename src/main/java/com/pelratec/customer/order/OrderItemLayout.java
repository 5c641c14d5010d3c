/*
 * A custom row view for one order in a list. onFinishInflate looks up the child views, and callers
 * then attach click listeners, goods and a status. setOrderStatus picks a display mode from a code
 * from 1 to 4, or for any other code from the order's own order_status through setBaseOrder. Each
 * mode sets the status text and colour, which buttons show, and whether the price summary or the
 * action area is visible. Most modes also fill in the order number, service count and due fee.
 * setGoodInfo reuses the GoodsSimpleLayout children kept in goodsViews, so a reused row grows or
 * shrinks its goods list to match the order.
 */
package com.pelratec.customer.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelratec.customer.R;
import com.pelratec.customer.data.CellData;
import com.pelratec.customer.data.OrderItem;
import com.pelratec.customer.widget.GoodsSimpleLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderItemLayout extends RelativeLayout {

	private RelativeLayout contentLayout;
	private LinearLayout headerLayout;
	private TextView orderSnView;
	private TextView statusView;
	private ImageView statusIcon;

	private LinearLayout goodsContainer;

	private View divider;
	private LinearLayout detailLayout;

	private LinearLayout actionLayout;

	private View cancelDivider;
	private View bottomDivider;
	private TextView goodsNumView;
	private TextView priceView;
	private TextView underwayView;
	private TextView cancelButton;
	private TextView payButton;

	private LinearLayout buttonBar;
	private TextView deleteButton;

	private View bottomSpacer;

	/**
	 * Mirrors, in order, the children that createGoodsView adds to goodsContainer. setGoodInfo
	 * adds to and removes from both together so the indices line up.
	 */
	private ArrayList<GoodsSimpleLayout> goodsViews;

	public OrderItemLayout(Context context) {
		super(context);
	}

	public OrderItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OrderItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private GoodsSimpleLayout createGoodsView() {
		GoodsSimpleLayout goodsView = (GoodsSimpleLayout) View.inflate(getContext(), R.layout.view_goods_simple, null);
		//设置布局参数
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so this top gap is 10 px, not 10 dp.
		layoutParams.setMargins(0, 10, 0, 0);
		goodsContainer.addView(goodsView, layoutParams);
		return goodsView;
	}

	/**
	 * Uses the resource string as a String.format pattern with str as its single argument.
	 */
	private String formatString(int stringId, String str) {
		return String.format(getContext().getString(stringId), str);
	}

	/**
	 * When isButtonShow is false, payButton keeps whatever visibility an earlier call gave it.
	 */
	private void setButtonsVisible(boolean isButtonShow, boolean isPayShow) {
		if (isButtonShow) {
			buttonBar.setVisibility(VISIBLE);
			if (isPayShow) {
				payButton.setVisibility(VISIBLE);
			} else {
				payButton.setVisibility(GONE);
			}
		} else {
			buttonBar.setVisibility(GONE);
		}
	}

	private void setCancelVisible(boolean isVisible) {
		if (isVisible) {
			cancelButton.setVisibility(VISIBLE);
			cancelDivider.setVisibility(VISIBLE);
		} else {
			cancelButton.setVisibility(GONE);
			cancelDivider.setVisibility(GONE);
		}
	}


	private void setOrder(OrderItem item) {
		orderSnView.setText(getResources().getString(R.string.ui_order_sn_format, item.order_sn));
		// The count is the number of services, not the sum of their quantities. For example, two
		// services with num 3 each show 2.
		setGoodsNumInSimpleAllLayout(String.valueOf(item.services.size()));
		setALLPriceInSimpleAllLayout(item.due_fee);
	}

	public void setOrderStatus(OrderItem order, int orderStatus) {
		// Codes 1 to 4 force a mode whatever order_status says. For example, 2 always shows the
		// rate prompt, while 0 or 5 falls through to setBaseOrder.
		if (orderStatus == 1) {
			setNotPayOrder(order);
		} else if (orderStatus == 2) {
			setNotComment(order);
		} else if (orderStatus == 3)
		{
			setUnderway(order);
		} else if (orderStatus == 4)
		{
			setCancel(order);
		} else {
			setBaseOrder(order);
		}
	}

	/**
	 * Exactly one of the price summary and the action area is shown.
	 */
	public void setStatusVisible(boolean isVisible) {
		if (isVisible) {
			detailLayout.setVisibility(VISIBLE);
			actionLayout.setVisibility(GONE);
		} else {
			detailLayout.setVisibility(GONE);
			actionLayout.setVisibility(VISIBLE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		headerLayout = (LinearLayout) findViewById(R.id.ly_order_id);
		orderSnView = (TextView) findViewById(R.id.su_status);
		statusView = (TextView) findViewById(R.id.in_status);

		goodsContainer = (LinearLayout) findViewById(R.id.ll_two_layout);
		goodsViews = new ArrayList<>();

		divider = findViewById(R.id.bottom_spacers_view);

		statusIcon = (ImageView) findViewById(R.id.iv_status_icon);
		// The icon starts hidden. Only setNotComment shows it.
		statusIcon.setVisibility(GONE);

		detailLayout = (LinearLayout) findViewById(R.id.ll_allprice);
		actionLayout = (LinearLayout) findViewById(R.id.ll_button_two);
		bottomDivider = findViewById(R.id.divider_all_bh);

		goodsNumView = (TextView) findViewById(R.id.tv_goodsnum_all);
		priceView = (TextView) findViewById(R.id.tv_all_price);
		underwayView = (TextView) findViewById(R.id.tv_underway);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		cancelDivider = findViewById(R.id.bottom_orders_cancel_view);

		buttonBar = (LinearLayout) findViewById(R.id.bll_layout);
		deleteButton = (TextView) findViewById(R.id.bbl_delete_order);
		payButton = (TextView) findViewById(R.id.bbl_po_order);
		bottomSpacer = findViewById(R.id.bottom_all_view);

		contentLayout = (RelativeLayout) findViewById(R.id.two_layout);
	}

	public void setALLPriceInSimpleAllLayout(String allPrice) {
		priceView.setText(getContext().getString(R.string.ui_total_price_format,allPrice));
	}



	public void setBaseOrder(OrderItem order) {
		int state = order.order_status;
		// Mapping: 10 and 20 mean unpaid, 30, 50 and 60 underway, 35 and 40 refund, 70 awaiting a
		// rating, and 45 cancelled. Any other value changes nothing, so a reused row keeps the
		// previous order's look and text.
		if (state == 10 || state == 20) {
			setNotPayOrder(order);
		} else if (state == 30 || state == 50 || state == 60) {
			setUnderway(order);
		} else if (state == 35 || state == 40) {
			setRefund(order);
		} else if (state == 70) {
			setNotComment(order);
		} else if (state == 45) {
			setCancel(order);
		}

	}

	public void setCancel(OrderItem order) {
		statusView.setVisibility(VISIBLE);
		statusIcon.setVisibility(GONE);
		setButtonsVisible(true, false);
		setCancelVisible(false);
		statusView.setText("已取消");
		statusView.setTextColor(getContext().getResources().getColor(R.color.color_FF6060));
		//底部条界面
		setStatusVisible(true);
		setOrder(order);
	}

	public void setCancelOrdreListener(OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

	public void setContentClickListener(OnClickListener listener) {
		contentLayout.setOnClickListener(listener);
	}

	public void setDeleteOrdreListener(OnClickListener listener) {
		deleteButton.setOnClickListener(listener);

	}

	public void setGoodInfo(OrderItem order) {

		List<CellData> services = order.services;
		for (int i = 0; i < services.size(); i++) {
			CellData service = services.get(i);

			GoodsSimpleLayout goodsView;

			// A size minus 1 less than i means no view exists yet at index i. For example, with 2
			// kept views and 3 services, i = 2 creates a third view.
			if (goodsViews.size() - 1 < i) {
				goodsView = createGoodsView();
				goodsViews.add(goodsView);
			} else {
				goodsView = goodsViews.get(i);
			}

			goodsView.bind(service, order);
		}
		// Surplus views are removed from the end backwards, so the indices still to be removed
		// stay valid. For example, 4 views and 2 services remove index 3, then index 2.
		if (goodsViews.size() - services.size() > 0) {
			for (int i = goodsViews.size() - 1; i > services.size() - 1; i--) {
				goodsContainer.removeView(goodsViews.get(i));
				goodsViews.remove(i);
			}
		}
	}

	public void setGoodsNumInSimpleAllLayout(String allNum) {
		goodsNumView.setText(formatString(R.string.ui_total_number_format, allNum));
	}

	/**
	 * Unlike the other modes, this one hides both the price summary and the action area instead of
	 * calling setStatusVisible.
	 */
	public void setNotComment(OrderItem order) {
		statusView.setVisibility(VISIBLE);
		statusIcon.setVisibility(VISIBLE);
		detailLayout.setVisibility(GONE);
		actionLayout.setVisibility(GONE);
		statusView.setText("评价一下");
		statusView.setTextColor(getContext().getResources().getColor(R.color.color_3896ff));
		setButtonsVisible(false, false);
		setCancelVisible(false);
		setOrder(order);
	}

	public void setNotPayOrder(OrderItem order) {
		statusIcon.setVisibility(GONE);

		statusView.setVisibility(VISIBLE);
		setButtonsVisible(true, true);
		setCancelVisible(false);

		// Any status other than 10 shows the in-payment text. That includes 20 from setBaseOrder
		// and any order_status reaching here through code 1.
		if (order.order_status != 10)
		{
			statusView.setText("支付中");
		} else {
			statusView.setText("待付款");
		}

		statusView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));

		setStatusVisible(true);

		setOrder(order);
	}

	public void setPayOrdreListener(OnClickListener listener) {
		payButton.setOnClickListener(listener);
	}

	public void setRefund(OrderItem order) {
		statusView.setVisibility(VISIBLE);
		statusIcon.setVisibility(GONE);

		statusView.setText("退款中");
		setButtonsVisible(true, false);
		setCancelVisible(false);
		statusView.setTextColor(getContext().getResources().getColor(R.color.color_FF6060));

		setStatusVisible(true);

		setOrder(order);
	}

	/**
	 * Shows the action area in place of the price summary. Only states 30, 50 and 60 set
	 * underwayView. Any other state that reaches here through code 3 leaves the previous text and
	 * cancel visibility in place.
	 */
	public void setUnderway(OrderItem order) {
		int state = order.order_status;
		//底部条界面
		setButtonsVisible(false, false);
		statusIcon.setVisibility(GONE);

		statusView.setVisibility(GONE);
		setStatusVisible(false);
		setOrder(order);

		if (state == 30) {
			underwayView.setText(R.string.balance_in_service);
			setCancelVisible(true);
			underwayView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
		} else if (state == 50 || state == 60) {
			// The format string receives the worker id first and the worker name second.
			underwayView.setText(getResources().getString(R.string.order_dispatching, order.worker_id, order.worker_name));
			setCancelVisible(false);
			underwayView.setTextColor(getContext().getResources().getColor(R.color.color_33A0D9));
		}

	}
}
