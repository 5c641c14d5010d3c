/*
 * One shared Gson instance serves all calls. Reading a list builds the ArrayList type of the
 * element at runtime with TypeToken.getParameterized, because a bare Class cannot carry a list's
 * element type.
 */
package com.pelratec.common.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between JSON text and objects, through Gson.
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    private JsonUtil() {
    }

    public static <T> T jsonStringToObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * A JSON array as an ArrayList of the given element class.
     */
    public static <T> List<T> jsonArrayStringToList(String json, Class<T> clazz) {
        // Widens the class to a Type, so both overloads build the same list type.
        return jsonArrayStringToList(json, (Type) clazz);
    }

    /**
     * A JSON array as an ArrayList of the given element type (CartUtil hands it a class as a Type).
     */
    public static <T> List<T> jsonArrayStringToList(String json, Type type) {
        // Example: String.class becomes ArrayList<String>; without the element type Gson would
        // fill the list with maps.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    public static String objectToJsonString(Object object, Type type) {
        // The type tells Gson how to write generic objects such as lists.
        return gson.toJson(object, type);
    }
}
