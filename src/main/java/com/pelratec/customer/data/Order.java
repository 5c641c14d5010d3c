/*
 * Holds one page of orders: the item list, a total count and a flag for whether more items remain.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonInterface;

import java.util.List;

public class Order   implements JsonInterface {
    public List<OrderItem> list;
    public int total = 2;
    public boolean noMoreItem;
}
