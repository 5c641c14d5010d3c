/*
 * On each change notification it looks up the mine page among HomeFragment's child fragments and
 * asks it to redraw the user info.
 */
package com.pelratec.customer.fragment;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;

/**
 * Shows a change of the current user on the mine page, if HomeFragment has made it.
 */
class UserInfoObserver extends DataSetObserver {

	final HomeFragment owner;

	UserInfoObserver(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged() {
		// HomeFragment tags each page with its fragment class name.
		Fragment mine = owner.isAdded() ? owner.getChildFragmentManager().findFragmentByTag(MineFragment.class.getName()) : null;
		// The page may not exist yet, and then nothing is shown.
		if (mine != null) {
			((MineFragment) mine).showUserInfo();
		}
	}
}
