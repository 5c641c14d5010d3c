/*
 * Fixes the presenter's view type to CartView and its data type to a CellData list.
 */
package com.pelratec.customer.shoppcart;

import com.pelratec.customer.data.CellData;

import java.util.ArrayList;

public abstract class CartPresenter extends BasePresenter<CartView, ArrayList<CellData>> {
}
