/*
 * Holds the payload of a product page: a banner, a region, the cart count, lists of attributes and
 * categories, and one product record. Every class here implements JsonInterface and has only
 * public fields with no logic, so the nested types ProductInfo, AttrItem and CateItem act purely
 * as data holders.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonInterface;

import java.util.List;

public class ProductData implements JsonInterface {

    public IndexBanner focus;// 轮播图
    public Address address;// 地区信息
    /**
     * Stays 0 unless the data source sets it.
     */
    public int cart_num; // 购物车数量
    public List<AttrItem> attrList;// 属性列表
    public List<CateItem> cateList;// 类别列表
    public ProductInfo info;// 产品信息

    public static class ProductInfo implements JsonInterface {
        public String icon; // 首页商品图标URL
        public String name;
        public String level; // 级别
        public String position; // 位置
        public String is_show; // 是否显示
        public String category_id; // 所属分类ID
        public String parent_id;
        public String attr_id; // 属性id
        public String created_time; // 创建时间
        public String updated_time; // 修改时间
    }

    public static class AttrItem implements JsonInterface {
        public String attr_id; // 属性ID
        public String name; // 属性名称
        public int position;
    }

    public static class CateItem implements JsonInterface {
        public String category_id; // 类型ID
        public String icon; // 类型图标
        public String name; // 类型名称
        public int position;
    }

}
