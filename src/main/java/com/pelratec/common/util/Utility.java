/*
 * Static helpers with no shared state: closing a Closeable quietly, reading a keyed view tag, and
 * calling a declared method through reflection even when it is private or protected.
 */
package com.pelratec.common.util;

import android.view.View;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Method;

public class Utility {

    private Utility() {
    }

    /**
     * Closes the stream if there is one; a failure to close is only logged.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The tag stored on the view under key, or null.
     */
    public static Object getViewTag(View view, int key) {
        return view.getTag(key);
    }

    /**
     * Calls a method that target's class or one of its super classes declares, whatever its
     * visibility, and returns its result. Returns null when no such method exists or the call
     * fails.
     */
    public static Object invokeHideMethod(Object target, String name, Class[] parameterTypes, Object[] args) {
        // Searches from the runtime class upward, and the first class that declares the name with
        // exactly these parameter types wins, so a subclass's method hides its super class's.
        // Types must match exactly: a method taking int needs int.class, not Integer.class. A void
        // method also returns null here, the same as a failed call.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look in the super class
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
