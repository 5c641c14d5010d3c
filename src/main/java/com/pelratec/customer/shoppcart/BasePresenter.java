/*
 * Keeps a weak reference to the view so the presenter never holds it alive; subclasses reach the
 * view and its context through getView, which returns null after clearView or once the view is
 * collected.
 */
package com.pelratec.customer.shoppcart;

import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends MvpView<M>, M> {
    private WeakReference<V> view;

    /**
     * 清除view引用
     */
    public void clearView() {
        // Precondition: attachView must already have run, because the reference is dereferenced
        // before it is dropped.
        view.clear();
        view = null;
    }

    /**
     * 为当前presenter绑定view层
     * @param view view的实例对象
     */
    public void attachView(V view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * 加载数据
     */
    public abstract void loadData(String id, boolean isRefresh);

    /**
     * 获取view层的实例对象
     */
    public V getView() {
        return view == null ? null : view.get();
    }

    /**
     * 获取当前的context
     */
    public Context getContext() {
        return getView() == null ? null : getView().getContext();
    }
}
