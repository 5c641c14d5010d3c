/*
 * Base for cart back ends that change item counts and remove items, reporting through the callback
 * passed to each call; a separately stored callback can also be set and read.
 */
package com.pelratec.customer.shoppcart;

public abstract class CartDataRequest {
    private CartCallback callback;

    void setCallback(CartCallback callback) {
        this.callback = callback;
    }

    abstract void updateCount(String serviceId, int newCount, CartCallback callback);
    public abstract void removeItem(String serviceId, CartCallback callback);

    public CartCallback getCallback() {
        return callback;
    }
}
