/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.pelratec.customer.order;

public class OrderPlaceholder {}
