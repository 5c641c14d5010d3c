/*
 * Static helpers for generic view lookup, with the type inferred at the call site, and for dp to
 * pixel conversion.
 */
package com.pelratec.customer.util;

import android.content.Context;
import android.view.View;

/**
 * View lookups without casts, and dp to pixels.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Looks a row's child up by id.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The cast is unchecked, so a wrong type fails as a ClassCastException where the caller
        // assigns the result.
        return (T) view.findViewById(id);
    }

    public static <T extends View> T find(View view, int id) {
        // Same lookup as get.
        return get(view, id);
    }

    /**
     * Rounded to the nearest pixel, e.g. 50 dp at density 1.5 gives 75.
     */
    public static int dp2px(Context context, float dp) {
        // Example: 10 dp at density 2.75 is 27.5, and adding 0.5 before truncation gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
