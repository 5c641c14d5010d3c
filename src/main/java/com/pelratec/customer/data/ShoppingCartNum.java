/*
 * Wraps a single cart count as a public int, 0 by default.
 */
package com.pelratec.customer.data;

/**
 * 购物车数量
 */
public class ShoppingCartNum {

    public int cartNum;
}
