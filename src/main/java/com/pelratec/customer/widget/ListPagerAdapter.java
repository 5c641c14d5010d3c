/*
 * Shows each element of a list as one page of a PagerAdapter. The subclass's createView builds the
 * view, which is added to the parent and returned as the page's key.
 */
package com.pelratec.customer.widget;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The {@code ListPagerAdapter} class is a PagerAdapter which generate different views for different items.
 */
public abstract class ListPagerAdapter<E> extends PagerAdapter {
	/**
	 * The list is kept by reference, so getCount reflects later changes to it.
	 */
	private List<E> items;

	public ListPagerAdapter(@NonNull List<E> items) {
		this.items = items;
	}

	protected abstract View createView(LayoutInflater inflater, ViewGroup parent, E item, int position);

	@Override
	public void destroyItem(@NonNull ViewGroup parent, int position, Object object) {
		parent.removeView((View) object);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public @NonNull Object instantiateItem(@NonNull ViewGroup parent, int position) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = createView(inflater, parent, items.get(position), position);
		parent.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object key) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return view == key;
	}

}
