/*
 * Profile tab page. initViews finds the header views, shows the version name and sends every row
 * in ITEM_IDS to onClick, and each lazyLoad redraws the user block from memory without a network
 * call. onClick opens the matching screen; a logged-out user who taps the header or an order row
 * gets the login screen, and the setting and update rows call clearCache and checkUpdate,
 * inherited from SettingsFragment.
 */
package com.pelratec.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelratec.common.ui.gildeTransform.GlideCircleTransform;
import com.pelratec.common.util.IntentUtil;
import com.pelratec.common.util.ManifestMetaDataUtil;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.AboutActivity;
import com.pelratec.customer.activity.FeedbackActivity;
import com.pelratec.customer.activity.LoginActivity;
import com.pelratec.customer.activity.UserSettingActivity;
import com.pelratec.customer.data.UserInfoData;
import com.pelratec.customer.order.OrderListActivity;
import com.pelratec.customer.order.QuickOrderListActivity;
import com.pelratec.customer.shoppcart.ShoppingCartActivity;
import com.pelratec.customer.util.UserUtil;

/**
 * 我的：用户信息、订单、购物车、关于、帮助、问答、意见反馈与设置
 */
public class MineFragment extends SettingsFragment implements LazyLoadable, View.OnClickListener {

	/**
	 * Every id listed here must exist in fragment_mine_new, since initViews sets a listener on
	 * each one without a null check.
	 */
	private static final int[] ITEM_IDS = {R.id.layout_header, R.id.my_order, R.id.my_quick_order,
			R.id.shopping_cart, R.id.about, R.id.textHelp, R.id.faq, R.id.feedback, R.id.setting, R.id.update};

	private ImageView userHead;
	private TextView userName;
	private TextView loginText;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mine_new, container, false);
	}

	@Override
	protected void initViews() {
		super.initViews();
		userHead = (ImageView) rootView.findViewById(R.id.iv_user_head);
		userName = (TextView) rootView.findViewById(R.id.tv_user_name);
		loginText = (TextView) rootView.findViewById(R.id.tv_login);
		((TextView) rootView.findViewById(R.id.version)).setText(ManifestMetaDataUtil.getVersionName(getActivity()));
		for (int id : ITEM_IDS) {
			rootView.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void lazyLoad() {
		showUserInfo();
	}

	/**
	 * Shows the user HomeFragment last loaded, or the login entry when nobody is logged in.
	 */
	void showUserInfo() {
		// Before initViews has run the views are null, so the call draws nothing.
		if (userName == null) {
			return;
		}
		// UserUtil.mUserInfoData, when set, takes precedence; the name and avatar saved in
		// appConfig are the fallback.
		UserInfoData info = UserUtil.mUserInfoData;
		boolean loggedIn = CustomerApplication.appConfig.isLoggedIn();
		// Exactly one of the login prompt and the user name is visible.
		loginText.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		userName.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
		userName.setText(info != null ? info.getUser_name() : CustomerApplication.appConfig.getLoginUserNick());
		String avatar = info != null ? info.getHead_img() : CustomerApplication.appConfig.getUserAvatar();
		// When logged out the model is null, so Glide shows default_avatar, which is both the
		// placeholder and the error image, whatever avatar is stored. DiskCacheStrategy.ALL caches
		// both the source image and the circle-cropped result.
		Glide.with(this)
				.load(loggedIn ? avatar : null)
				.placeholder(R.drawable.default_avatar)
				.error(R.drawable.default_avatar)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.transform(new GlideCircleTransform(getActivity()))
				.into(userHead);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Login state is read on every click, so a login made in another screen takes effect
		// without reloading this page.
		boolean loggedIn = CustomerApplication.appConfig.isLoggedIn();
		// The header, the orders and the quick orders need a login; without one they open the login.
		if (!loggedIn && (id == R.id.layout_header || id == R.id.my_order || id == R.id.my_quick_order)) {
			IntentUtil.redirect(getActivity(), LoginActivity.class, false, null);
			return;
		}
		// Rows that need no login, and every row once the user is logged in, reach this switch; an
		// id not listed here does nothing.
		switch (id) {
			case R.id.layout_header:
				IntentUtil.redirect(getActivity(), UserSettingActivity.class, false, null);
				break;
			case R.id.my_order:
				IntentUtil.redirect(getActivity(), OrderListActivity.class, false, null);
				break;
			case R.id.my_quick_order:
				IntentUtil.redirect(getActivity(), QuickOrderListActivity.class, false, null);
				break;
			case R.id.shopping_cart:
				IntentUtil.redirect(getActivity(), ShoppingCartActivity.class, false, null);
				break;
			case R.id.about:
				AboutActivity.open(getActivity(), AboutActivity.TYPE_ABOUT);
				break;
			case R.id.textHelp:
				AboutActivity.open(getActivity(), AboutActivity.TYPE_HELP);
				break;
			case R.id.faq:
				AboutActivity.open(getActivity(), AboutActivity.TYPE_QA);
				break;
			case R.id.feedback:
				IntentUtil.redirect(getActivity(), FeedbackActivity.class, false, null);
				break;
			case R.id.setting:
				clearCache();
				break;
			case R.id.update:
				checkUpdate();
				break;
			default:
				break;
		}
	}
}
