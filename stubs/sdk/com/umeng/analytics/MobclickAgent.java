/*
 * Stand-in for the analytics SDK (its service can't be had here): the calls the app makes, under
 * the short names it calls them by, doing nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    /** Sets the scenario type. */
    public static void a(Context context, EScenarioType type) {
    }

    /** Turns debug logging on or off. */
    public static void a(boolean debug) {
    }

    /** Sets how long a paused session may continue. */
    public static void a(long millis) {
    }

    /** Marks a page paused. */
    public static void a(Context context) {
    }

    /** Marks a page resumed. */
    public static void b(Context context) {
    }
}
