/*
 * Holds one service line: its id and name as strings, a float price, an int quantity and an int
 * comment flag.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonInterface;

public class CellData  implements JsonInterface {

    /**
     * service_id : 2
     * name : 保洁
     * img : http://avatar.example.com/2/service_id/header.png
     * price : 20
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
