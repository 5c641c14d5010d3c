/*
 * Sends error-level messages to Logcat under one fixed tag.
 */
package com.pelratec.common.util;

import android.util.Log;

/**
 * Short-hand logging under one tag.
 */
public class L {

    private static final String TAG = "L";

    private L() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
