package com.pelratec.customer.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.pelratec.common.interfaces.JsonInterface;

/**
 * Only CityId, CityName and Provinc go through the parcel. lng and lat are not written, so they
 * come back as 0.0.
 */
public class City   implements Parcelable,JsonInterface {
    int CityId;
    String CityName;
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

    public void setCityId(int i) {
        CityId = i;
    }

    public void setCityName(String s) {
        CityName = s;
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
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The write order must match createFromParcel, which reads an int and then two strings in
        // this same order.
        parcel.writeInt(CityId);
        parcel.writeString(CityName);
        parcel.writeString(Provinc);
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        @NonNull
        public City createFromParcel(@NonNull Parcel parcel) {
            City city = new City();
            city.CityId = parcel.readInt();
            city.CityName = parcel.readString();
            city.Provinc=parcel.readString();
            return city;
        }

        @Override
        @NonNull
        public City[] newArray(int i) {
            return new City[i];
        }
    };
}
