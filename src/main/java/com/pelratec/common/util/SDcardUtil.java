/*
 * Reports whether external storage is mounted read-write and gives its root directory; getRoot
 * returns the path whether or not storage is mounted.
 */
package com.pelratec.common.util;

import android.os.Environment;

import java.io.File;

public class SDcardUtil {

    private SDcardUtil() {
    }

    /**
     * True when the external storage is mounted for reading and writing.
     */
    public static boolean sdcardExists() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getRoot() {
        return Environment.getExternalStorageDirectory();
    }
}
