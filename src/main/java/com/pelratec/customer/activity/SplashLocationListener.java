/*
 * Saves each location fix received during the splash screen into the shared app config.
 */
package com.pelratec.customer.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.pelratec.customer.CustomerApplication;

class SplashLocationListener implements BDLocationListener {
    final SplashActivity activity;

    SplashLocationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Each fix overwrites the saved one; nothing else reacts here.
        CustomerApplication.appConfig.saveLocation(bdLocation);
    }
}
