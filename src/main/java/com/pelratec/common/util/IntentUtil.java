/*
 * Both entry points build the intent the same way through buildIntent and differ only in how they
 * start it. A caller is finished only after the start call, so the new screen has already been
 * requested.
 */
package com.pelratec.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a screen with a Bundle of extras, and finishes the calling screen when asked.
 */
public class IntentUtil {

    private IntentUtil() {
    }

    private static Intent buildIntent(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        // Null extras start the screen with none.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Outside an activity there is no task to start in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Starts target with the extras; finishSelf finishes the caller when it is an Activity.
     */
    public static void redirect(Context context, Class<?> target, boolean finishSelf, Bundle extras) {
        context.startActivity(buildIntent(context, target, extras));
        if (finishSelf && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Like redirect, but the result comes back to the calling Activity under requestCode. A
     * context that isn't an Activity can't take a result: the screen is just started.
     */
    public static void redirectForResult(Context context, Class<?> target, boolean finishSelf, Bundle extras,
                                         int requestCode) {
        if (!(context instanceof Activity)) {
            // Falls back to redirect, which drops requestCode and still finishes the caller only
            // when it is an Activity, so finishSelf has no effect here.
            redirect(context, target, finishSelf, extras);
            return;
        }
        Activity activity = (Activity) context;
        // The result is delivered to this activity's onActivityResult under requestCode.
        activity.startActivityForResult(buildIntent(context, target, extras), requestCode);
        if (finishSelf) {
            activity.finish();
        }
    }
}
