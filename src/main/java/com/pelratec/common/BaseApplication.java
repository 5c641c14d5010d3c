/*
 * Exposes the application through a static field set by the first onCreate to run, and registers
 * default icon sets at startup; getInstance returns null until then.
 */
package com.pelratec.common;

import android.app.Application;

import com.pelratec.common.ui.segmentedcontrol.utils.TypefaceProvider;

public abstract class BaseApplication extends Application {

    static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (instance == null) {
            instance = this;
        }
        TypefaceProvider.registerDefaultIconSets();
    }
}
