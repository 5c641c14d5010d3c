/*
 * Receives a location fix for the address search screen. An empty address string shows a failure
 * hint and re-enables the search layout. Otherwise the fix is saved to app config, copied into the
 * activity's current Address, shown in the hint view and used to request nearby suggestions.
 */
package com.pelratec.customer.activity;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;

class LocationReceiver implements BDLocationListener {
    final SearchAddressActivity activity;

    LocationReceiver(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        String addr = bdLocation.getAddrStr();
        // isEmpty covers both null and "" from getAddrStr.
        if (TextUtils.isEmpty(addr)) {
            activity.hintView.setText(R.string.addr_faild);
            // Re-enabling the search layout lets the user search by hand after a failed fix.
            activity.searchLayout.setEnabled(true);
        } else {
            CustomerApplication.appConfig.saveLocation(bdLocation);
            String currentCity = bdLocation.getCity();
            // Coordinates are kept as strings, e.g. 31.23 becomes "31.23", the form both Address
            // and requestSuggestions take.
            String lat = Double.toString(bdLocation.getLatitude());
            String lon = Double.toString(bdLocation.getLongitude());
            // currentAddress must already exist, as its fields are written in place.
            activity.currentAddress.city_name = currentCity;
            activity.currentAddress.address = addr;
            activity.currentAddress.lat = lat;
            activity.currentAddress.lng = lon;
            activity.currentAddress.district_name = bdLocation.getDistrict();
            activity.hintView.setText(bdLocation.getAddrStr());
            activity.requestSuggestions(lat, lon);
        }
    }
}
