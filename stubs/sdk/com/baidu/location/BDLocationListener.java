/*
 * Stand-in for the location SDK's listener interface: LocationClient hands each fix to it on the
 * main thread.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
