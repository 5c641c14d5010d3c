package com.pelratec.customer.request;

/**
 * The app's callbacks under the name they extend; the same as the common ResponseCallback.
 */
public abstract class ResponseCallback<T> extends com.pelratec.common.okhttputils.callback.ResponseCallback<T> {
}
