/*
 * Answers whether the device can use a network right now by asking the system ConnectivityManager
 * for its active network; both methods are stateless, and enable always gives the answer
 * isNetworkConnected gives.
 */
package com.pelratec.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    private NetUtil() {
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service there is nothing to ask, so this counts as no network.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the network can be used now.
     */
    public static boolean enable(Context context) {
        return isNetworkConnected(context);
    }
}
