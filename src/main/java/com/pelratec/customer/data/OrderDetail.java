/*
 * Holds the full detail of one order: contact, address, status, times, fees, the service lines and
 * the description images. Fees stay as text, while status, button and comment fields are ints.
 * OderDetailItem has the same fields as CellData but is a separate type.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonInterface;

import java.util.List;

public class OrderDetail  implements JsonInterface {

    /**
     * order_sn : 2017090222558123
     * order_status : 10分为已预约，20为进行中，30为已完成，40为已取消
     * created_time : 1501670921250
     * reserve_time : 2017-08-25 17:00
     * total_fee : 20.00元
     * paid_fee : 0.00元
     * due_fee : 20.00元
     * service_num : 2
     * remark : 用户留言内容
     * desc_imgs : ["http://www.example.com/jiashi/1.png","http://www.example.com/jiashi/2.png","http://www.example.com/jiashi/3.png"]
     * cancel_button : 0
     * delete_button : 1
     */

    public String linkman;
    public String mobile;
    /**
     * Uses the shared Address type, while address_detail is also kept as a separate top-level
     * string.
     */
    public Address address;
    public String address_detail;
    public String order_sn;
    public int order_status;
    public String created_time;
    public String reserve_time;
    public String total_fee;
    public String paid_fee;
    public String due_fee;
    public int service_num;
    public String remark;
    /**
     * cancel_button and delete_button are int flags; the sample shows 0 and 1.
     */
    public int cancel_button;
    public int delete_button;
    public List<OderDetailItem> services;
    public List<String> desc_imgs;
    public int is_comment;

    public static class OderDetailItem implements JsonInterface {

        /**
         * service_id : 2
         * name : 空调清洗
         * price : 100
         * num : 1
         * is_comment : 0
         */

        public String service_id;
        public String name;
        public String img;
        public float price;
        public int num;
        public int is_comment;
    }
}
