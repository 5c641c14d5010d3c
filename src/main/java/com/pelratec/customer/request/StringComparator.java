/*
 * Compares two objects as Strings, in String.compareTo order, after casting both, so a non-String
 * argument throws ClassCastException and a null first argument throws NullPointerException.
 */
package com.pelratec.customer.request;

import java.util.Comparator;

class StringComparator implements Comparator {
    final ResponseCallback callback;

    StringComparator(ResponseCallback parent) {
        callback = parent;
    }

    public int compareStrings(String first, String second) {
        return first.compareTo(second);
    }

    @Override
    public int compare(Object o1,Object o2) {
        return compareStrings((String) o1, (String) o2);
    }
}
