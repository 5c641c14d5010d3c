package com.pelratec.customer.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.pelratec.customer.CustomerApplication;

class MainLocationListener implements BDLocationListener {

    final MainActivity activity;

    MainLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Stops after the first fix, outside the lock.
        activity.locationHelper.stopLocation();
        // Sets locationDone, saves the location under the lock, then wakes every thread waiting on
        // it.
        synchronized (MainActivity.lock){
            activity.locationDone = true;
            CustomerApplication.appConfig.saveLocation(bdLocation);
            MainActivity.lock.notifyAll();
        }
    }
}
