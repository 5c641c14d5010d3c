/*
 * Fixes the setup order for fragments. A subclass builds its view through createView; then, once
 * the activity exists, initData, initViews, loadData and afterInit run in that order. On destroy
 * it stops the activity's tasks, cancels HTTP requests tagged with the fragment, and hands the
 * fragment to a leak watcher when one exists.
 */
package com.pelratec.customer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.util.TaskUtil;
import com.pelratec.customer.CustomerApplication;

public abstract class BaseFragment extends Fragment {
	protected View rootView;

	private Bundle savedState;

	protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	@CallSuper
	protected void initData() {

	}

	@CallSuper
	protected void loadData() {

	}

	@CallSuper
	protected void afterInit() {

	}

	@CallSuper
	protected void initViews() {

	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		initViews();
		loadData();
		afterInit();
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;
	}


	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		savedState = savedInstanceState;
		rootView = createView(inflater, container, savedState);
		return rootView;
	}


	@Override
	public void onDestroy() {
		TaskUtil.stopTask(getActivity());
		// Cancels only requests whose tag is this fragment instance; requests with any other tag
		// keep running.
		OkHttpUtils.getInstance().cancelTag(this);
		super.onDestroy();
		com.squareup.leakcanary.RefWatcher refWatcher = CustomerApplication.getRefWatcher(getActivity());
		if (refWatcher != null) {
			refWatcher.watch(this);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
