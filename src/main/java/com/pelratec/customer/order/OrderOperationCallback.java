/*
 * Reports the outcome of an order action as success, failure or error, each with the action code,
 * the affected item and an extra object.
 */
package com.pelratec.customer.order;

import android.content.Context;

/**
 * 订单操作结果回调
 */
public interface OrderOperationCallback<T> {
    Context getContext();
    void onSuccess(int action, T orderItem, Object obj);
    void onFailure(int action, T orderItem, Object obj);
    void onError(int action, T orderItem, Object obj);
}
