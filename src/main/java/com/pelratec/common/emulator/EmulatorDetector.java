/*
 * Offers separate static checks that each return true when the device shows one sign of an
 * emulator: listed files exist on disk, telephony identifiers equal fixed values, the kernel
 * driver list contains a known hardware name, or build fields equal generic values. Each check
 * reads only its own fixed table and changes no shared state, so callers can run them in any order
 * and combine the results themselves. The telephony checks depend on what TelephonyManager returns
 * for the given context.
 */
package com.pelratec.common.emulator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.pelratec.common.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class EmulatorDetector {


    /**
     * hasEmulatorPhoneNumber parses these digits into a long and tests that value and fifteen more
     * at even offsets from it.
     */
    @NonNull
    private static char[] phoneSeed = new char[]{'1','5','5','5','5','2','1','5','5','5','4'};




    @NonNull
    private static String[] emulatorDeviceIds = new String[]{"000000000000000"};

    @NonNull
    private static String[] emulatorSubscriberIds = new String[]{"310260000000000"};

    /**
     * hasQemuSockets returns true if any one of these paths exists.
     */
    @NonNull
    private static String[] qemuSocketPaths = new String[]{"/dev/socket/qemud", "/dev/qemu_pipe"};

    @NonNull
    private static String[] qemuTracePaths = new String[]{"/sys/qemu_trace"};

    /**
     * hasGoldfishDriver searches the kernel driver list text for these substrings.
     */
    @NonNull
    private static final String[] emulatorHardwareNames = new String[]{
            "goldfish"
    };

    @NonNull
    private static final SystemProperty[] emulatorProperties = new SystemProperty[]{
            new SystemProperty("init.svc.qemud", null),
            new SystemProperty("init.svc.qemu-props", null),
            new SystemProperty("qemu.hw.mainkeys", null),
            new SystemProperty("qemu.sf.fake_camera", null),
            new SystemProperty("qemu.sf.lcd_density", null),
            new SystemProperty("ro.bootloader", "unknown"),
            new SystemProperty("ro.bootmode", "unknown"),
            new SystemProperty("ro.hardware", "goldfish"),
            new SystemProperty("ro.kernel.android.qemud", null),
            new SystemProperty("ro.kernel.qemu.gles", null),
            new SystemProperty("ro.kernel.qemu", "1"),
            new SystemProperty("ro.product.device", "generic"),
            new SystemProperty("ro.product.model", "sdk"),
            new SystemProperty("ro.product.name", "sdk"),
            new SystemProperty("ro.serialno", null)
    };


    /**
     * Returns at the first listed path that exists. File.exists is true for any existing entry, so
     * the type of entry is not checked.
     */
    public static boolean hasQemuSockets() {
        for (String path : qemuSocketPaths) {
            final File qemuSocket = new File(path);
            if (qemuSocket.exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasEmulatorPhoneNumber(@NonNull Context context) {

        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // getLine1Number may return null; then no candidate matches, because equalsIgnoreCase
        // returns false for a null argument.
        String phoneNum = telephonyManager.getLine1Number();
        long seed = Long.parseLong(new String(phoneSeed));
        // Tests seed + i for i = 0, 2, ..., 30, which is sixteen candidates: with seed S the first
        // is S and the last is S + 30.
        for (int i = 0; i < 32; i=i+2) {
            String possiblePhoneNum = Long.toString(seed + i);
            if (possiblePhoneNum.equalsIgnoreCase(phoneNum)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasQemuTraceFile() {
        for(String qemuTraceFile : qemuTracePaths){
            File f = new File(qemuTraceFile);
            if(f.exists()){
                return true;
            }
        }
        return false;
    }

    public static boolean hasEmulatorDeviceId(@NonNull Context context) {

        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null device id never matches, because equalsIgnoreCase returns false for null.
        String deviceId = telephonyManager.getDeviceId();
        for (String emuID : emulatorDeviceIds) {
            if (emuID.equalsIgnoreCase(deviceId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the text of /proc/tty/drivers contains any listed hardware name. A missing
     * or unreadable file yields false.
     */
    public static boolean hasGoldfishDriver()  {
        File drivers = new File("/proc/tty/drivers");
        if (drivers.exists() && drivers.canRead()) {
            // A proc file reports a length of zero, so it is read to its end.
            final ByteArrayOutputStream data = new ByteArrayOutputStream();
            InputStream is = null;
            try {
                is = new FileInputStream(drivers);
                final byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    data.write(buffer, 0, len);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                // Closes the stream whether or not reading failed. Read errors are only printed,
                // so any bytes gathered before the error are still searched below.
                Utility.close(is);
            }
            String driver_data = null;

            try {
                // Every Java platform must support UTF-8, so the catch branch only satisfies the
                // checked exception.
                driver_data = new String(data.toByteArray(), "UTF-8");

                for (String emuHardwareName : emulatorHardwareNames) {
                    if (driver_data.contains(emuHardwareName)) {
                        return true;
                    }
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return false;
    }



    public static boolean hasEmulatorSubscriberId(@NonNull Context context) {


        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Compares the subscriber id against the fixed table; a null id never matches.
        String subscriberId = telephonyManager.getSubscriberId();

        for (String subId : emulatorSubscriberIds) {
            if (subId.equalsIgnoreCase(subscriberId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasEmulatorBuildProps(Context context){
        String BOARD = android.os.Build.BOARD;
        String DEVICE = android.os.Build.DEVICE;
        String HARDWARE = android.os.Build.HARDWARE;
        String MODEL = android.os.Build.MODEL;
        String PRODUCT = android.os.Build.PRODUCT;

        // A match on any one of the five fields is enough: a device reporting MODEL "sdk" returns
        // true even if its other fields hold real values.
        return BOARD.equals("unknown") || DEVICE.equals("generic")
                || MODEL.equals("sdk") || PRODUCT.equals("sdk")
                || HARDWARE.equals("goldfish");
    }


}
