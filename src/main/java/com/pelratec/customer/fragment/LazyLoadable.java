/*
 * Implemented by tab pages that fetch or refresh their content in lazyLoad.
 */
package com.pelratec.customer.fragment;

/**
 * A tab page that loads its content each time HomeFragment switches to it.
 */
public interface LazyLoadable {

	void lazyLoad();
}
