/*
 * Callbacks from a shopping cart row, each keyed by the row's list position.
 */
package com.pelratec.customer.adapter;

public interface CartActionListener {
    void onGoodsChecked(int position);
    void onNumChanged(int position,int num);
    void onDeleteClick(int position);
}
