/*
 * Holds contact, address, the chosen time as a label and a value, the amount, the workers and the
 * item list. OrderEnsureHeader repeats the header fields without items, but types time_value as a
 * String where Ensure uses an int.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonInterface;

import java.util.List;

public class Ensure  implements JsonInterface {

    /**
     * time_label : 2017-9-10 16:00
     * time_value : 1505374133
     * amount : 0.01
     * workers : 1
     */
    public String linkman;
    public String mobile;
    public Address address_info;
    public String time_label;
    public int time_value;
    public float amount;
    public String workers;
    public List<CellData> items;

    public static class OrderEnsureHeader implements JsonInterface {
        public String linkman;

        public String mobile;

        public Address address_info;

        public String time_label;

        public String time_value;

        public float amount;

        public String workers;
    }
}
