/*
 * Starts and stops device location updates with a high-accuracy option that requests bd09ll
 * coordinates, an address and device direction. The location client is built once on the first
 * startLocation call and reused after that. A boolean flag keeps start and stop in step so the
 * listener is registered once while running and removed on stop. If no listener is supplied, each
 * received fix is saved into the application config.
 */
package com.pelratec.customer.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pelratec.customer.CustomerApplication;

/**
 * 关于定位的一些操作
 */
public class LocationHelper {
    /**
     * Stores only the application context, so the helper does not keep an Activity alive.
     */
    private Context mContext;

    private BDLocationListener mLocationListener;
    private LocationClient mLocationClient;
    /**
     * True between a registration in startLocation and the matching removal in stopLocation.
     */
    private boolean mListenerRegistered;

    public LocationHelper(@NonNull Context context, @Nullable BDLocationListener listener) {
        mContext = context.getApplicationContext();
        mLocationListener = (listener == null) ? new DefaultLocationListener() : listener;
    }

    @UiThread
    public void startLocation() {
        // Lazy creation: the option is applied once, so later start calls reuse the same client
        // and settings.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mContext);
            LocationClientOption locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationOption.setCoorType("bd09ll");
            locationOption.setIsNeedAddress(true);
            locationOption.setNeedDeviceDirect(true); // 设定地理方向
            mLocationClient.setLocOption(locationOption);
        }

        // Guards against registering the same listener twice when startLocation is called again
        // without a stop.
        if (!mListenerRegistered) {
            mLocationClient.registerLocationListener(mLocationListener);
            mListenerRegistered = true;
        }
        mLocationClient.start();
    }

    @UiThread
    public void stopLocation() {
        // Calling stop before any start does nothing because the client is still null.
        if (mLocationClient != null) {
            mLocationClient.stop();
            if (mListenerRegistered) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
                mListenerRegistered = false;
            }
        }
    }

    // 往AppConfig中记录定位信息
    static class DefaultLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            CustomerApplication.appConfig.saveLocation(bdLocation);
        }
    }
}
