/*
 * Static helpers for folders: clearing a directory's contents recursively and creating a directory
 * path.
 */
package com.pelratec.common.util;

import java.io.File;

public class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes everything inside dir, sub-folders included; dir itself stays. A null or missing
     * dir has nothing to clear.
     */
    public static void clearDir(File dir) {
        if (dir == null) {
            return;
        }
        // listFiles gives null when dir isn't a directory or can't be read, which ends the call.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Empties the folder first, because delete does not remove a folder that still has
                // contents.
                clearDir(child);
            }
            child.delete();
        }
    }

    /**
     * Creates the folder and any missing parents.
     */
    public static void createDirIfMissed(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
