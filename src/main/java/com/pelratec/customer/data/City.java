/*
 * Holds a city with an id, name, province text and coordinates, which Android can pass between
 * components as a Parcelable. writeToParcel and CREATOR work as a pair, so adding a field means
 * extending both at the same position.
 */
package com.pelratec.customer.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.pelratec.common.interfaces.JsonInterface;

/**
 * CityId, CityName, Provinc, lng and lat all go through the parcel.
 */
public class City   implements Parcelable,JsonInterface {
    int CityId;
    String CityName;
    /**
     * Public with no getter or setter, unlike the other fields.
     */
    public String Provinc;
    private double lng;
    private double lat;

    public int getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }


    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The write order must match createFromParcel, which reads an int, two strings and two
        // doubles in this same order.
        parcel.writeInt(CityId);
        parcel.writeString(CityName);
        parcel.writeString(Provinc);
        parcel.writeDouble(lng);
        parcel.writeDouble(lat);
    }

    /**
     * Android looks up this field by its name to rebuild City objects. It assigns the fields
     * directly, which the nested class is allowed to do, so any setters are bypassed.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        @NonNull
        public City createFromParcel(@NonNull Parcel parcel) {
            City city = new City();
            city.CityId = parcel.readInt();
            city.CityName = parcel.readString();
            city.Provinc=parcel.readString();
            city.lng = parcel.readDouble();
            city.lat = parcel.readDouble();
            return city;
        }

        @Override
        @NonNull
        public City[] newArray(int size) {
            // Every slot of the new array starts as null.
            return new City[size];
        }
    };
}
