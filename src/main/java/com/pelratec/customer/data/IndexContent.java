package com.pelratec.customer.data;

/**
 * Adds color and per-platform links on top of IndexData's block fields.
 */
public class IndexContent extends  IndexData{
    public String color;

    /**
     * url_h5 : URL H5
     * url_android : URL Android
     * url_ios : URL iOS
     */

    public String url_h5;
    public String url_android;
    public String url_ios;

}
