package com.pelratec.customer.data;

/**
 * Adds nothing to IndexData; the separate type marks the focus block.
 */
public class IndexBanner extends IndexData {
    /**
     * page_block_id : 001
     * title : 焦点标题
     * icon : icon
     * list : [{"image":"image url","url_h5":"URL H5","url_android":"URL Android","url_ios":"URL iOS","title":"focus title","color":"颜色信息包含文字颜色文字背景颜色肤色"}]
     */



}
