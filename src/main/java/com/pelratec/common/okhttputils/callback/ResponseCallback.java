package com.pelratec.common.okhttputils.callback;

/**
 * A callback that turns the response into a T; the name the file and raw callbacks extend.
 */
public abstract class ResponseCallback<T> extends BaseCallback<T> {
}
