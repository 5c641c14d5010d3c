package com.pelratec.customer.fragment;

/**
 * Base of the pages HomeFragment shows under its tabs.
 */
public abstract class ContentFragment extends BaseFragment {

	/**
	 * Called when the page's list wants its next part; pages without paging leave it empty.
	 */
	protected void onLoadMore() {

	}
}
