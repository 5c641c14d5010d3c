package com.pelratec.common.okhttputils.call;

/**
 * A request as some callbacks receive it in onBefore; see {@link RequestCall}.
 */
public abstract class BaseRequest extends RequestBuilder {
}
