/*
 * Single-method listener that hands an untyped result object to whoever registered it.
 */
package com.pelratec.customer.util;

public interface Callback {
    void callback(Object o);
}
