/*
 * Describes one service: its ids, name, three category levels, price, images, three lists of typed
 * Desc entries and timestamps. It also has three extra fields, isChecked, CartNum and show, that
 * keep their Java defaults until set.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonInterface;

import java.util.List;

public class ServicesData implements JsonInterface {

    public String service_id;// 服务ID
    public String name;// 服务名称
    public String first_cate_id;// 一级分类id
    public String second_cate_id;// 二级分类id
    public String third_cate_id;// 三级分类id
    public String item_id;// 项目id
    public String service_type_id;// 服务类型
    public String price;// 价格
    public String img;// 图片
    public List<Desc> item_desc;
    public List<Desc> fee_desc;
    public List<Desc> service_desc;
    public String status;// 状态
    public String created_time;// 创建时间
    public String updated_time;// 修改时间
    public String background_img;

    /**
     * These keep 0, 0 and false until something sets them.
     */
    public int isChecked;
    public int CartNum;
    public boolean show;


    /**
     * A non-static inner class, so each Desc instance belongs to an enclosing ServicesData
     * instance; type is an int tag beside the content text.
     */
    public class Desc implements JsonInterface {

        public int type;
        public String content;
    }

    @Override
    public String toString() {
        // Leaves out background_img and show; the three Desc lists print through List.toString,
        // wrapped in quotes like the string fields.
        return "ServicesData{" +
                "service_id='" + service_id + '\'' +
                ", name='" + name + '\'' +
                ", first_cate_id='" + first_cate_id + '\'' +
                ", second_cate_id='" + second_cate_id + '\'' +
                ", third_cate_id='" + third_cate_id + '\'' +
                ", item_id='" + item_id + '\'' +
                ", service_type_id='" + service_type_id + '\'' +
                ", price='" + price + '\'' +
                ", img='" + img + '\'' +
                ", item_desc='" + item_desc + '\'' +
                ", fee_desc='" + fee_desc + '\'' +
                ", service_desc='" + service_desc + '\'' +
                ", status='" + status + '\'' +
                ", created_time='" + created_time + '\'' +
                ", updated_time='" + updated_time + '\'' +
                ", isChecked=" + isChecked +
                ", CartNum=" + CartNum +
                '}';
    }
}
