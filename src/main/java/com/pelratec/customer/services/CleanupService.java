/*
 * Service base whose onDestroy runs the overridable onCleanup hook after the platform teardown.
 */
package com.pelratec.customer.services;

import android.app.Service;

public abstract class CleanupService extends Service {

    protected void onCleanup() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onCleanup();
    }
}
