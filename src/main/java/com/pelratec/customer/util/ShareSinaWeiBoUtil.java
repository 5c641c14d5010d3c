/*
 * Declares a public class with no fields or methods.
 */
package com.pelratec.customer.util;

public class ShareSinaWeiBoUtil{
}
