/*
 * Wraps an image's file path and compares items by that path.
 */
package com.pelratec.common.ui.imagepicker.bean;

import java.io.Serializable;

/**
 * One picked image, passed between the screens in intent extras. Two items are the same image
 * when their paths are equal.
 */
public class ImageItem implements Serializable {

    public String path;

    public ImageItem(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        // An item with a null path equals nothing, not even itself.
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal paths give equal hashes.
        return path == null ? 0 : path.hashCode();
    }
}
