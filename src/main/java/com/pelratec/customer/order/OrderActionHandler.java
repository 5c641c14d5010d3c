package com.pelratec.customer.order;

import android.content.Context;
import android.view.View;

/**
 * 订单处理抽象类
 */
public abstract class OrderActionHandler<T> implements View.OnClickListener{
	protected OrderOperationCallback<T> callback;
	private T item;

	/**
	 * callback may be null. getContext then returns null.
	 */
	public OrderActionHandler(OrderOperationCallback<T> callback, T item) {
		this.callback = callback;
		this.item = item;
	}

	public T getItem() {
		return item;
	}

	public Context getContext(){
		return callback!=null?callback.getContext():null;
	}
}
