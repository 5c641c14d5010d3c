package com.pelratec.customer.data;

/**
 * Adds nothing to IndexData; the separate type marks the quick block.
 */
public class IndexQuick extends  IndexData{

    /**
     * page_block_id : 001
     * title : quick title
     * icon : icon
     * list : [{
     * image :"image url"
     * desc :"desc"
     * url_h5 :"URL H5"
     * url_android "URL Android"
     * url_ios : "URL iOS"
     * }]
     */



}
