/*
 * Stand-in for the QQ sign-in SDK (a sign-in service, not rebuilt here): the app only creates it.
 */
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }
}
