/*
 * Holds one ad entry with an image, an Android link, a description and a title, all as strings.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonInterface;

public class OrderAdList implements JsonInterface{

    /**
     * image : http://www.example.com/jiashi/1.png
     * url_android : http://ad.example.com/detail.html
     * title : 活动公告
     */

    public String image;
    public String url_android;
    public String desc;
    public String title;
}
