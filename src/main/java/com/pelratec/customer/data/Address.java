/*
 * Holds one address mapped through JsonInterface, with names, administrative codes and coordinates
 * all kept as strings. CategoryData, Ensure, OrderDetail and IndexHeaderData embed it.
 */
package com.pelratec.customer.data;

import com.pelratec.common.interfaces.JsonInterface;

public class Address implements JsonInterface {

    /**
     * address_detail : 222
     * province_name : 北京市
     * province_code : 110000
     * city_name : 北京市
     * city_code : 110000
     * district_name : 东城区
     * district_code : 110101
     */
    public String address;
    public String address_detail;
    public String province_name;
    public String province_code;
    public String city_name;
    public String city_code;
    public String district_name;
    public String district_code;
    public String lng;
    public String lat;

    @Override
    public String toString() {
        // Lists all ten fields with their values in single quotes. A null field prints as 'null'
        // rather than causing an error.
        return "Address{" +
                "address='" + address + '\'' +
                ", address_detail='" + address_detail + '\'' +
                ", province_name='" + province_name + '\'' +
                ", province_code='" + province_code + '\'' +
                ", city_name='" + city_name + '\'' +
                ", city_code='" + city_code + '\'' +
                ", district_name='" + district_name + '\'' +
                ", district_code='" + district_code + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                '}';
    }
}
