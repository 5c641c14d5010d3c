/*
 * Holds one quick order as public fields. These are the contact and address details, coordinates
 * and fee amounts kept as strings, description images, its service cells, and int flags for
 * comments and the cancel and delete buttons.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonInterface;

import java.util.List;

public class QuickOrderItem implements JsonInterface {

        public String order_sn;

        public int order_status;

        public String linkman;

        public String mobile;

        public String address_detail;

        public String district_code;

        public String lat;

        public String lng;

        public String paid_fee;

        public String due_fee;

        public String total_fee;

        public String remark;

        public String reserve_time;

        public String created_time;

        public Address address;

        public List<String> desc_imgs;

        public List<CellData> services;

        public int is_comment;

        public int cancel_button;

        public int delete_button;

        public int service_num;
}
