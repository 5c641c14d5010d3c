/*
 * Hosts the main tab bar and swaps one child fragment per tab into a shared container. Each Page
 * constant links a tab button id to a content fragment class. A click maps the id back to a Page,
 * and switchPage hides the current child, shows or creates the chosen one and marks its button
 * selected. The current page is saved by ordinal and restored in onViewStateRestored. While
 * resumed, the fragment also refreshes the logged-in user's info.
 */
package com.pelratec.customer.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.call.RequestCall;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.ui.widget.msgview.MsgView;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.MainActivity;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.data.UserInfoData;
import com.pelratec.customer.util.UserUtil;

public class HomeFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Registered in initData and unregistered in onDestroyView, so it is live only while the view
	 * exists.
	 */
	private DataSetObserver userInfoObserver = new UserInfoObserver(this);
	MsgView msgView;

	private Page currentPage;

	private Fragment currentFragment;

	private String getPageTag(Page page) {
		// The fragment class name serves as the child tag, so tags stay distinct as long as the
		// Pages use different classes.
		return page.fragmentClass.getName();
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_main, container, false);
		msgView = (MsgView) root.findViewById(R.id.tabMsg_mv);
		return root;
	}

	/**
	 * init & load
	 */
	@Override
	protected void initData() {
		super.initData();
		UserUtil.registerUserInfoObserver(userInfoObserver);
	}


	public void switchPage(Page page) {
		// Null comes from a click on an id missing from BUTTON_ID_MAP; reselecting the current
		// page does nothing.
		if (page == null || currentPage == page) {
			return;
		}

		String tag = getPageTag(page);
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		if (currentPage != null) {
			rootView.findViewById(currentPage.buttonId).setSelected(false);
		}

		if (currentFragment != null) {
			fragmentTransaction.hide(currentFragment);
		}

		// A child already added under this tag, for example one restored by the fragment manager,
		// is reused instead of adding a second copy.
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment != null) {
			fragmentTransaction.show(fragment);
		} else {
			fragment = Fragment.instantiate(getActivity(), page.fragmentClass.getName());
			fragmentTransaction.add(R.id.fragment_container, fragment, tag);
		}
		fragmentTransaction.commitAllowingStateLoss();
		// Runs the transaction at once, so the child is attached before lazyLoad and can be found
		// by tag on the next switch.
		fragmentManager.executePendingTransactions();
		rootView.findViewById(page.buttonId).setSelected(true);
		currentPage = page;
		currentFragment = fragment;
		((MainActivity) getActivity()).setCurrentFragment(currentFragment);
		// Children that implement LazyLoadable are told to load each time they become the shown
		// page, not only when first created.
		if (currentFragment instanceof LazyLoadable){
			((LazyLoadable) currentFragment).lazyLoad();
		}
	}

	/**
	 * init & load
	 */
	@Override
	protected void loadData() {
		super.loadData();
	}

	@Override
	protected void afterInit() {
		super.afterInit();
	}

	@Override
	protected void initViews() {
		super.initViews();
		msgView.setVisibility(View.GONE);
		View btnMine = rootView.findViewById(R.id.tabMine);
		View btnFind = rootView.findViewById(R.id.tabFind);
		View btnHotel = rootView.findViewById(R.id.tabHotel);
		btnMine.setOnClickListener(this);
		btnFind.setOnClickListener(this);
		btnHotel.setOnClickListener(this);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			// Page.values() 按定义顺序返回条目，而不是枚举常量的值。
			Page savedCurrentPage = Page.values()[savedInstanceState.getInt("SAVE_CURRENT_PAGE")];
			FragmentManager fragmentManager = getChildFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// After recreation, several restored children may be visible at once, so every child
			// except the saved page's is hidden first. currentPage is still null here, so
			// switchPage does not return early; a fresh start opens COLLECT instead.
			for (Page page : Page.values()) {
				if (page != savedCurrentPage) {
					Fragment fragment = fragmentManager.findFragmentByTag(getPageTag(page));
					if (fragment != null) {
						fragmentTransaction.hide(fragment);
					}
				}
			}
			fragmentTransaction.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
			switchPage(savedCurrentPage);
		}else {
			switchPage(Page.COLLECT);
		}
	}


	@Override
	public void onClick(View v) {
		switchPage(Page.BUTTON_ID_MAP.get(v.getId()));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		UserUtil.unRegisterUserInfoObserver(userInfoObserver);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshAll();
	}

	private void refreshAll() {
		cancelUserInfoRequest();
		loadUserInfo();
	}

	private void loadUserInfo() {
		// When nobody is logged in, no request is sent and the cached user info is reset.
		if (!CustomerApplication.appConfig.isLoggedIn()) {
			UserUtil.resetUserInfoData();
			return;
		}

		String url = ApiUrls.getUserInfoUrl();
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(CustomerApplication.appConfig.getLoginUserId()));

		// The request is tagged with the class object, not this fragment, so cancelUserInfoRequest
		// reaches it and BaseFragment's cancel by fragment tag does not.
		RequestCall requestCall = OkHttpUtils.post(url).params(params).tag(UserInfoData.class);
		requestCall.execute(new UserInfoCallback(this, getActivity()));
	}

	private void cancelUserInfoRequest() {
		OkHttpUtils.getInstance().cancelTag(UserInfoData.class);
	}
	/******************************************************
	 * 以下是切换Fragment逻辑。
	 *****************************************************/

	public enum Page {

		COLLECT(R.id.tabMine, CollectFragment.class),
		FIND(R.id.tabFind, OrderCenterFragment.class),
		MINE(R.id.tabHotel, MineFragment.class)
		;

		/**
		 * Filled in the static block from each constant's buttonId, so a tab click maps straight
		 * to its Page.
		 */
		public static final SparseArray<Page> BUTTON_ID_MAP = new SparseArray<>();

		static {
			for (Page page : values()) {
				BUTTON_ID_MAP.put(page.buttonId, page);
			}
		}

		public final int buttonId;

		public final Class<? extends ContentFragment> fragmentClass;

		Page(int buttonId, Class<? extends ContentFragment> fragmentClass) {
			this.buttonId = buttonId;
			this.fragmentClass = fragmentClass;
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onStop() {
		super.onStop();
		cancelUserInfoRequest();
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the ordinal, which onViewStateRestored turns back into a Page through
		// Page.values(); reordering the constants changes which page a saved state restores.
		outState.putInt("SAVE_CURRENT_PAGE", currentPage.ordinal());
	}
}
