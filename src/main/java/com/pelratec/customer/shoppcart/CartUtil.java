/*
 * Cart helpers: typed parsing of a JSON array, a float zero test with a tolerance of 0.000001, and
 * price text with two decimals.
 */
package com.pelratec.customer.shoppcart;

import com.pelratec.common.util.JsonUtil;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;

public class CartUtil {
    public static <T> ArrayList<T> parseJsonArray(JSONArray json, Type type){
        // Null or empty input returns null, which CartLoadCallback treats as an empty cart.
        if (json == null || json.length() == 0) {
            return null;
        }
        return (ArrayList<T>) JsonUtil.jsonArrayStringToList(json.toString(), type);
    }

    public static boolean isZero(float num) {
        boolean isPlusZero = num >= -0.000001f;
        boolean isMinusZero = num <= 0.000001f;
        return isPlusZero && isMinusZero;
    }

    public static String formatPrice(float price) {
        // Negative prices show as zero: 12.5 gives "12.50", and -3 gives "0.00".
        float _price = price < 0 ? 0.0f : price;
        DecimalFormat format = new DecimalFormat("0.00");
        String result = format.format(_price);
        if (".00".equals(result)) {
            result = "0.00";
        }
        return result;
    }
}
