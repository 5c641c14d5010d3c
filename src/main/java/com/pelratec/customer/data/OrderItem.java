/*
 * Holds the summary of one order in a list response: serial number, status, creation time, fees,
 * service count, worker, button flags and services. Fees are strings while status and flags are
 * ints, and services reuse CellData, as Ensure's items do.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonInterface;

import java.util.List;

/**
 * 订单信息
 */

public class OrderItem implements JsonInterface {

    /**
     * order_sn : 1234567890123456789012345
     * order_status : 1
     * created_time : 1501670921250
     * total_fee : 20.00元
     * paid_fee : 0.00元
     * due_fee : 20.00元
     * service_num : 2
     * worker_id : 999999
     * cancel_button : 0
     * delete_button : 1
     */

    public String order_sn;
    public int order_status;
    public String created_time;
    public String total_fee;
    public String paid_fee;
    public String due_fee;
    public int service_num;
    public String remark;
    public String worker_id;
    public String worker_name;
    public int cancel_button;
    public int delete_button;
    public List<CellData> services;
    public int is_comment;
}
