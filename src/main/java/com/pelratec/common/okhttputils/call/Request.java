package com.pelratec.common.okhttputils.call;

import com.pelratec.common.okhttputils.request.BaseRequest;

/**
 * A request as some callbacks receive it in onBefore; see {@link RequestCall}.
 */
public abstract class Request extends BaseRequest {
}
