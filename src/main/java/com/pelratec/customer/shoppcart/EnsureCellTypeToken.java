/*
 * Subclassing TypeToken keeps the full type ArrayList<EnsureCell> available at runtime through
 * getType, for JSON serialization at checkout.
 */
package com.pelratec.customer.shoppcart;

import com.google.gson.reflect.TypeToken;
import com.pelratec.customer.data.EnsureCell;

import java.util.ArrayList;

class EnsureCellTypeToken extends TypeToken<ArrayList<EnsureCell>> {
    final CartCheckoutClickListener outer;

    EnsureCellTypeToken(CartCheckoutClickListener outer) {
        this.outer = outer;
    }
}
