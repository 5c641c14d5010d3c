/*
 * Carries two flags, LoadData and isFirst; the one-argument constructor leaves isFirst false.
 */
package com.pelratec.customer.data;

public class ProductMessageEvent {
    public boolean LoadData;
    public boolean isFirst = false;

    public ProductMessageEvent(boolean LoadData) {
        this.LoadData = LoadData;
    }

    public ProductMessageEvent(boolean LoadData, boolean isFirst) {
        this.LoadData = LoadData;
        this.isFirst = isFirst;
    }
}
