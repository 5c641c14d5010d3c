/*
 * Checks IntentUtil's redirect helpers. The started intent must name the target class and carry
 * the extras, and it must get the request code when started for a result. The caller is finished
 * only on request, and FLAG_ACTIVITY_NEW_TASK is set when the start comes from an application
 * context.
 */
package com.pelratec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class IntentUtilTest {

    /**
     * Each call builds a fresh bundle, so no assert can share or change another's extras.
     */
    private static Bundle extras() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://a.example/");
        return bundle;
    }

    @Test
    public void redirectCarriesTheExtrasAndFinishesTheCallerOnlyWhenAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.redirect(activity, Activity.class, false, extras());
        assertFalse(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://a.example/", started.getStringExtra("url"));
        // Started from an activity, the intent needs no new task flag, and none is added.
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Extras may be null; true here finishes the calling activity after the next one is
        // started.
        IntentUtil.redirect(activity, Activity.class, true, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forResultReachesTheActivityAndAnApplicationStartsANewTask() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.redirectForResult(activity, Activity.class, false, extras(), 9);
        ShadowActivity.IntentForResult result = shadowOf(activity).getNextStartedActivityForResult();
        // The request code passed in, 9, arrives unchanged with the started intent.
        assertEquals(9, result.requestCode);
        assertEquals("http://a.example/", result.intent.getStringExtra("url"));

        Application app = RuntimeEnvironment.getApplication();
        IntentUtil.redirect(app, Activity.class, true, extras());
        Intent started = shadowOf(app).getNextStartedActivity();
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, so the helper must add it here.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("http://a.example/", started.getStringExtra("url"));
    }
}
