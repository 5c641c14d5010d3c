package com.pelratec.common.okhttputils.request;

/**
 * The name under which some callbacks receive the request in onBefore; see
 * {@link com.pelratec.common.okhttputils.call.RequestCall}.
 */
public abstract class Request extends com.pelratec.common.okhttputils.call.Request {
}
