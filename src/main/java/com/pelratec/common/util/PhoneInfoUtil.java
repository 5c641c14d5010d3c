/*
 * Reads identifying facts about the device and its screen through stateless static helpers.
 * getDeviceId falls back from the telephony id to the Android ID and never returns null, and
 * md5Uuid hashes that result, so both follow the same fallback. The other methods each wrap one
 * platform call and turn missing values into "" or null as their comments state.
 */
package com.pelratec.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Facts about the device: its ids, screen and user agent.
 */
public class PhoneInfoUtil {

    private PhoneInfoUtil() {
    }

    /**
     * The telephony device id; where it can't be read (no permission, no phone) the Android ID,
     * else "". Never null.
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            id = null;
        }
        if (id == null || id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /**
     * The md5 of the device id: the uuid that identifies this device to the server.
     */
    public static String md5Uuid(Context context) {
        return Md5Util.MD5Encode(getDeviceId(context));
    }

    /**
     * The hardware serial number, or "" when unknown.
     */
    public static String getDeviceSerialNumber() {
        String serial = Build.SERIAL;
        // Build.UNKNOWN is what the platform reports when it cannot read the serial; both it and
        // null become "".
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }

    /**
     * The wifi MAC address, or null when it can't be read.
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static DisplayMetrics getScreenPix(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm in place with the default display's size and density.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28.0, so 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The platform's HTTP agent, such as "Dalvik/2.1.0 (Linux; U; Android 9; ...)"; where the
     * runtime sets none, the Android release and model.
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (agent == null || agent.length() == 0) {
            agent = "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
        }
        return agent;
    }
}
