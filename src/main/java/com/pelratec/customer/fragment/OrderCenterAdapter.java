/*
 * Paged list adapter for the order center ads. JsonListAdapter loads pages from the ad list URL
 * using the fragment's params, and this class only inflates a fixed-height row and binds each
 * OrderAdList's title, image and link.
 */
package com.pelratec.customer.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.OrderAdList;
import com.pelratec.customer.util.OpenUrlUtil;
import com.pelratec.customer.widget.JsonListAdapter;

/**
 * 订单中心的活动列表：每条显示图片和标题，点击打开它的链接
 */
class OrderCenterAdapter extends JsonListAdapter<OrderAdList> {

	final OrderCenterFragment owner;

	OrderCenterAdapter(OrderCenterFragment owner, RequestParams params) {
		super(ApiUrls.getAdListUrl(), params, 10, owner);
		this.owner = owner;
	}

	@Override
	public View createView(ViewGroup parent, int viewType) {
		View view = owner.getLayoutInflater().inflate(R.layout.item_frame, parent, false);
		// AbsListView.LayoutParams fix every row at the order_ad_height dimension, whatever size
		// the image loads at.
		view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				owner.getResources().getDimensionPixelSize(R.dimen.order_ad_height)));
		return view;
	}

	@Override
	public void bindView(View view, OrderAdList ad, int position, boolean isLast) {
		((TextView) view.findViewById(R.id.title)).setText(ad.title);
		Glide.with(owner)
				.load(ad.image)
				.diskCacheStrategy(DiskCacheStrategy.RESULT)
				.into((ImageView) view.findViewById(R.id.image));
		// The link is attached to the inner layout view rather than to the row itself.
		OpenUrlUtil.attachToOpenUrl(view.findViewById(R.id.layout), ad.url_android);
	}
}
