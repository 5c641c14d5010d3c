/*
 * Reads the Android id, device serial number and MAC address, replaces each non-empty value with
 * its MD5 hash, and puts them with the device id into a RequestParams. A static status field, read
 * and written under the class lock, lets only the first unforced call do this work.
 */
package com.pelratec.customer.util;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.common.util.Md5Util;
import com.pelratec.common.util.PhoneInfoUtil;

public class DeviceUtil {
    private DeviceUtil() {
    }

    enum UUIDStatus {
        NOT_ADDED, ADDING, ADDED,
    }

    @NonNull
    private static UUIDStatus UUID_STATUS = UUIDStatus.NOT_ADDED;

    /**
     * With force false, any status other than NOT_ADDED returns at once, so only one caller gets
     * past the gate. Force true always proceeds, even while another call is ADDING.
     */
    public static void addUUID(@NonNull Context context, boolean force) {
        synchronized (DeviceUtil.class) {
            if (!force && UUID_STATUS != UUIDStatus.NOT_ADDED) {
                return;
            }
            UUID_STATUS = UUIDStatus.ADDING;
        }

        // android id
        String arid = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID
        );
        String md5Arid;
        // A null Android id or MAC becomes "" and is not hashed, so a missing value still puts a
        // key in the params.
        if (arid != null) {
            md5Arid = Md5Util.MD5Encode(arid);
        } else {
            md5Arid = "";
        }

        // serial number
        String sidString = PhoneInfoUtil.getDeviceSerialNumber();
        if (sidString.equals("")) {
            sidString = "";
        } else {
            sidString = Md5Util.MD5Encode(sidString);
        }

        // mac address
        String mac = PhoneInfoUtil.getMacAddress(context);
        String md5Mc;
        if (mac != null) {
            md5Mc = Md5Util.MD5Encode(mac);
        } else {
            md5Mc = "";
        }

        // Keys are "deviceid" (raw, not hashed), "mc" for the MAC, "sn" for the serial and "arid"
        // for the Android id.
        RequestParams params = new RequestParams();
        params.put("deviceid", PhoneInfoUtil.getDeviceId(context));
        params.put("mc", md5Mc);
        params.put("sn", sidString);
        params.put("arid", md5Arid);
    }
}
