/*
 * Puts the chrome client's context activity back into the orientation the client saved. It reads
 * both fields when it runs, not when it is created.
 */
package com.pelratec.customer.browser;

import android.app.Activity;

class OrientationRestoreRunnable implements Runnable {

    final RootWebChromeClient client;

    OrientationRestoreRunnable(RootWebChromeClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        ((Activity) client.mContext).setRequestedOrientation(client.mOriginalOrientation);
    }
}
