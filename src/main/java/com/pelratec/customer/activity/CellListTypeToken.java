/*
 * Captures the generic type ArrayList<EnsureCell> so getType() can return it at runtime for JSON
 * conversion.
 */
package com.pelratec.customer.activity;

import com.google.gson.reflect.TypeToken;
import com.pelratec.customer.data.EnsureCell;

import java.util.ArrayList;

class CellListTypeToken extends TypeToken<ArrayList<EnsureCell>> {
    final AddToCartCallback addCallback;

    CellListTypeToken(AddToCartCallback addCallback) {
        this.addCallback = addCallback;
    }
}
