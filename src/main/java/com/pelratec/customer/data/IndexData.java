package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonCacheInterface;

import java.util.List;

/**
 * Shared block shape for the index page: id, title, icon and a list of entries.
 */
public abstract class IndexData implements JsonCacheInterface {
    /**
     * page_block_id : 001
     * title : 标题
     * icon : icon
     * list : [{"image":"image url","url_h5":"URL H5","url_android":"URL Android","url_ios":"URL iOS","desc":"desc","title":"title"，"color":"颜色"}]
     */

    public String page_block_id;
    public String title;
    public String icon;
    public List<IndexListData> list;

    /**
     * One list entry with separate links for h5, android and ios. Unlike the other data types, it
     * implements no Json interface.
     */
    public static class IndexListData {
        /**
         * color : 颜色信息
         * image : image url
         * url_h5 : URL H5
         * url_android : URL Android
         * url_ios : URL iOS
         * desc : desc
         * title : title
         */

        public String color;
        public String image;
        public String url_h5;
        public String url_android;
        public String url_ios;
        /**
         * desc : 简要说明
         */

        public String desc;
        public String title;
    }
}
