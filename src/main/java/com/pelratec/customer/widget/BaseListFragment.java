/*
 * Base fragment that inflates one layout and then runs initArguments, initView and initData once
 * for each created view.
 */
package com.pelratec.customer.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment built from one layout. Once its view exists the hooks run in order: arguments, views,
 * then data, so initData may use what initView looked up.
 */
public abstract class BaseListFragment extends Fragment {
    private View rootView;

    protected abstract int getLayoutId();

    protected void initArguments() {
    }

    protected abstract void initView();

    protected abstract void initData();

    protected final View findView(int id) {
        // rootView is null until onCreateView runs, so this works only from initView onwards.
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs again each time the view is recreated, so the hooks must tolerate repeated calls.
        initArguments();
        initView();
        initData();
    }
}
