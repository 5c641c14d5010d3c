/*
 * Home tab page. Each lazyLoad posts the index request, and IndexDataCallback parses the reply and
 * calls showIndex, which fills the address line, the banner pager and its indicator, the quick
 * entries and the titled content blocks. The views are looked up once in initViews and reused on
 * every later load, so showIndex must run only after initViews. Each quick or content item gets
 * its url_android through OpenUrlUtil, and the only click listener set here is on the shopping
 * cart.
 */
package com.pelratec.customer.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.ui.viewpagerindicator.CirclePageIndicator;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.customer.R;
import com.pelratec.customer.adapter.IndexBannerAdapter;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.IndexContent;
import com.pelratec.customer.data.IndexData;
import com.pelratec.customer.data.IndexHeaderData;
import com.pelratec.customer.shoppcart.ShoppingCartActivity;
import com.pelratec.customer.util.OpenUrlUtil;

import java.util.List;

/**
 * 首页：地址、焦点图、快捷入口和内容块，每个条目打开它的链接
 */
public class CollectFragment extends ContentFragment implements LazyLoadable, View.OnClickListener {

	private TextView addressText;
	private ViewPager bannerPager;
	private CirclePageIndicator indicator;
	private LinearLayout quickLayout;
	private LinearLayout contentLayout;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home_index, container, false);
	}

	@Override
	protected void initViews() {
		super.initViews();
		addressText = (TextView) rootView.findViewById(R.id.text_location);
		bannerPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
		quickLayout = (LinearLayout) rootView.findViewById(R.id.index_quick);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.index_content);
		rootView.findViewById(R.id.shopping_cart).setOnClickListener(this);
	}

	@Override
	public void lazyLoad() {
		// Runs each time the tab is shown, so the page is requested and redrawn on every visit;
		// tag(this) labels the request with this fragment.
		OkHttpUtils.post(ApiUrls.getIndexUrl()).tag(this).execute(new IndexDataCallback(this));
	}

	@Override
	public void onClick(View v) {
		// Only the shopping cart view has this listener, so any click that arrives here opens
		// ShoppingCartActivity.
		IntentUtil.redirect(getActivity(), ShoppingCartActivity.class, false, null);
	}

	void showIndex(IndexHeaderData header, List<IndexContent> contents) {
		// Parts missing from the reply are skipped and keep what an earlier load showed: no
		// address keeps the old text, and no banner keeps the old adapter.
		if (header.getAddress() != null) {
			addressText.setText(header.getAddress().address);
		}
		if (header.getIndexBanner() != null && header.getIndexBanner().list != null) {
			bannerPager.setAdapter(new IndexBannerAdapter(getActivity(), header.getIndexBanner().list));
			indicator.setViewPager(bannerPager);
		}
		// Both layouts are cleared before refilling; otherwise each reload would add a second copy
		// of the entries.
		quickLayout.removeAllViews();
		if (header.getIndexQuick() != null && header.getIndexQuick().list != null) {
			addItems(quickLayout, header.getIndexQuick().list);
		}
		contentLayout.removeAllViews();
		if (contents != null) {
			for (IndexContent content : contents) {
				// Each block adds a title row and then its items to the same contentLayout, so
				// blocks appear one after another in reply order.
				TextView title = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.index_content, contentLayout, false);
				title.setText(content.title);
				contentLayout.addView(title);
				if (content.list != null) {
					addItems(contentLayout, content.list);
				}
			}
		}
	}

	private void addItems(LinearLayout parent, List<IndexData.IndexListData> items) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (IndexData.IndexListData item : items) {
			// The parent is passed only to supply layout params; the view is not attached here but
			// added explicitly below.
			View view = inflater.inflate(R.layout.index_quick, parent, false);
			((TextView) view.findViewById(R.id.title)).setText(item.title);
			Glide.with(this)
					.load(item.image)
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.into((ImageView) view.findViewById(R.id.image));
			OpenUrlUtil.attachToOpenUrl(view, item.url_android);
			parent.addView(view);
		}
	}
}
