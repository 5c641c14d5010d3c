/*
 * Location listener for the guide screen that persists every location fix it receives through
 * CustomerApplication.appConfig.saveLocation; it never stops the location client.
 */
package com.pelratec.customer.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.pelratec.customer.CustomerApplication;

class GuideLocationListener implements BDLocationListener {
    final GuideActivity activity;

    GuideLocationListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        CustomerApplication.appConfig.saveLocation(bdLocation);
    }
}
