/*
 * Process-wide store of the last cart map by service id and the total item count, created on first
 * use and locked on each call. The activity refreshes it after each load and clears it when the
 * cart is empty.
 */
package com.pelratec.customer.shoppcart;

import com.pelratec.customer.data.CellData;

import java.util.HashMap;

public class CartManager {
        private int totalNum;
        private HashMap<String, CellData> cache = new HashMap<>();
        private CartManager() {
        }

        private static CartManager instance;

        public static synchronized CartManager getInstance() {
            if (instance == null) {
                instance = new CartManager();
            }
            return instance;
        }

        synchronized void updateCache(HashMap<String, CellData> map, int totalNum) {
            cache.clear();
            // A null map leaves the cache empty, but the count is still stored.
            if (map != null) {
                cache.putAll(map);
            }
            this.totalNum = totalNum;
        }

        public synchronized void clear() {
            cache.clear();
            totalNum = 0;
            // The next getInstance then builds a new instance.
            instance = null;
        }
    }
