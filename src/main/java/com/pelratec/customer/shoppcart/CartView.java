/*
 * Cart view contract: besides the plain list, it receives the items together with a map by service
 * id, used to rebuild the selection.
 */
package com.pelratec.customer.shoppcart;

import com.pelratec.customer.data.CellData;

import java.util.ArrayList;
import java.util.HashMap;

public interface CartView extends MvpView<ArrayList<CellData>> {
    void onLoadedWithSelection(ArrayList<CellData> data, HashMap<String, CellData> cache);
}
