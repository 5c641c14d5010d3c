/*
 * Stand-in for the location SDK's options. The platform location the stand-in reports has no
 * modes, so the options are kept only as given; whether an address is wanted is read.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    boolean needAddress;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    /**
     * Ignored here; in the SDK a span makes it locate repeatedly.
     */
    public void setScanSpan(int scanSpan) {
    }
}
