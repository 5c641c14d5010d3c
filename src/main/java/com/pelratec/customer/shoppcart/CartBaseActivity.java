/*
 * Declares an empty class with no fields or methods.
 */
package com.pelratec.customer.shoppcart;

public class CartBaseActivity {
}
