/*
 * Stand-in for the push SDK's manager (its service and server can't be had here). It does
 * nothing; push messages reach the app's PushReceiver as the broadcast it reads.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here; the SDK starts its push service.
     */
    public void initialize(Context context) {
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }
}
