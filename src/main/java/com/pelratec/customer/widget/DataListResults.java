/*
 * Carries one page of list results: items, status code, count, whether more remain and an error
 * message to show.
 */
package com.pelratec.customer.widget;

import com.pelratec.common.interfaces.JsonInterface;

import java.util.Collection;

public class DataListResults<E> implements JsonInterface {

    public Collection<E> values;

    public int statusCode;

    public boolean noMoreItem;
    public int count;

    public String errorMsg;
}
