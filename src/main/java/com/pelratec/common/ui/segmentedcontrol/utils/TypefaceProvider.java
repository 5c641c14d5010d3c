package com.pelratec.common.ui.segmentedcontrol.utils;

/**
 * Icon typefaces for the segmented controls.
 */
public class TypefaceProvider {

    /**
     * The app ships no icon font: its segmented controls show plain text in the framework's
     * default typeface, so the default set has nothing to load.
     */
    public static void registerDefaultIconSets() {
    }
}
