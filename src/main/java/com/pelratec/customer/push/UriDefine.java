/*
 * Route table for WebSchemeRedirect: each constant pairs a path under the authority app.example
 * with its ordinal, which serves as the UriMatcher code.
 */
package com.pelratec.customer.push;

enum UriDefine{
	/**
	 * It has a null path, so it is never registered; it stands for any unmatched uri.
	 */
	NONE(null),
	HOME("/index/"),
	PRODUCT_DETAIL("/item/detail/"),
	SERVICE_CATEGORY("/service/category/"),
	PRODUCT_CATEGORY("/product/category/"),
	QUICK_ORDER("/quick/order/"),
	SHOPPONGCART("/shoppingcart/"),
	ORDER_LIST("/order/list/");
	
	final String path;
	final String authority;
	private UriDefine(String path){
		this.path = path;
		this.authority = "app.example";
	}
	
	private UriDefine(String path, String authority){
		this.path = path;
		this.authority = authority;
	}
	
}
