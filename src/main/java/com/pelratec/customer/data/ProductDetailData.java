/*
 * Describes a product's list of items together with the region, the cart count and the share link,
 * title, text and image. Each ItemsBean pairs one item with its own list of ServicesData.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonInterface;

import java.util.List;

/**
 * 产品下项目
 */
public class ProductDetailData extends JsonData {
    public String icon;

    public int category_id;// 所属分类ID
    public String name;

    public int cart_num;

    public List<ItemsBean> items;

	public Address address;

	public String share_url;

	public String share_desc;

	public String share_title;

	public String share_img;

	public static class ItemsBean implements JsonInterface {
        public int item_id;//项目ID
        public String name;
        public String img;//项目主图
        public String position;
        public int isChecked;
        public List<ServicesData> services;//服务列表
    }
}
