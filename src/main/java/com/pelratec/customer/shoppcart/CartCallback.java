/*
 * Receives the results of cart update and removal requests: the new item list, the items with a
 * map by service id, or a failure message.
 */
package com.pelratec.customer.shoppcart;

import com.pelratec.customer.data.CellData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购物车参数回调接口
 */
public interface CartCallback {
    void onSuccess(ArrayList<CellData> data);

    void onSuccessWithSelection(ArrayList<CellData> data, HashMap<String, CellData> cache);

    boolean onFailure(String msg);
}
