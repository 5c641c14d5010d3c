/*
 * Forwards count updates and removals to a ShoppingCartLoader created once for the given context,
 * so callers depend only on this class and on CartCallback results.
 */
package com.pelratec.customer.shoppcart;

import android.content.Context;

public class CartDataService {
        private CartDataRequest service;

        public CartDataService(Context context) {
            createService(context);
        }

        private void createService(Context context) {
            service = new ShoppingCartLoader(context);
        }

        public void updateCount(String serviceId, int newCount, CartCallback callback) {
            service.updateCount(serviceId, newCount, callback);
        }

        public void removeItem(String serviceId, CartCallback callback) {
            service.removeItem(serviceId, callback);
        }
    }
