/*
 * Holds a location record with address text, province, city and district names and codes, and
 * coordinates, all as strings, plus a public int id. The class is both JSON-mapped and Parcelable.
 * writeToParcel writes the nine string fields in one order, and CREATOR reads them back through
 * the setters in that same order, so the two lists must stay aligned position for position. The
 * field names mirror Address, except for address_detail, which this class lacks.
 */
package com.pelratec.customer.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratec.common.interfaces.JsonInterface;

public class LocationData implements Parcelable, JsonInterface {
    /**
     * Starts at -1, and the parcel does not carry it.
     */
    public int id = -1;
    private String address;
    private String province_name;
    private String province_code;
    private String city_name;
    private String city_code;
    private String district_name;
    private String district_code;
    private String lng;
    private String lat;


    public String getAddress() {
        return address;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getCity_name() {
        return city_name;
    }


    public String getDistrict_code() {
        return district_code;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }


    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in this order: address, province name and code, city name and code, district name
        // and code, lng, then lat. A null string is written as null and is read back as null.
        dest.writeString(address);
        dest.writeString(province_name);
        dest.writeString(province_code);
        dest.writeString(city_name);
        dest.writeString(city_code);
        dest.writeString(district_name);
        dest.writeString(district_code);
        dest.writeString(lng);
        dest.writeString(lat);
    }


    public static final Parcelable.Creator<LocationData> CREATOR = new Parcelable.Creator<LocationData>() {

        @Override
        public LocationData createFromParcel(Parcel source) {
            // Uses the no-argument constructor, so id keeps its initial -1, then fills each string
            // through its setter in the order writeToParcel used. Because all nine fields are
            // strings, swapping two reads would move values between fields without any error.
            LocationData data = new LocationData();
            data.setAddress(source.readString());
            data.setProvince_name(source.readString());
            data.setProvince_code(source.readString());
            data.setCity_name(source.readString());
            data.setCity_code(source.readString());
            data.setDistrict_name(source.readString());
            data.setDistrict_code(source.readString());
            data.setLng(source.readString());
            data.setLat(source.readString());
            return data;
        }
        @Override
        public LocationData[] newArray(int size) {
            // Every slot of the new array starts as null.
            return new LocationData[size];
        }
    };

    @Override
    public String toString() {
        // Includes id and all nine strings; null fields print as 'null'.
        return "LocationData{" +
                "id=" + id +
                ", address='" + address + '\'' +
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
