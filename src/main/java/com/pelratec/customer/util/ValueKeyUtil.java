/*
 * Builds a read-only reverse lookup from each enum constant's getValue() result to the constant;
 * when two constants share a value, the later one in the array wins.
 */
package com.pelratec.customer.util;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ValueKeyUtil {

    private ValueKeyUtil() {
    }

    public interface EnumValue<Value> {

        Value getValue();
    }

    public static <Value, E extends Enum & EnumValue<Value>> Map<Value, E> createUnmodifiedMapByEnumValues(@NonNull E[] values) {
        Map<Value, E> map = new HashMap<Value, E>();
        for (E value : values) {
            map.put(value.getValue(), value);
        }
        return Collections.unmodifiableMap(map);
    }
}
