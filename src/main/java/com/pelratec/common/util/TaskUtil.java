/*
 * Cancels background work by reflection. stopTask passes the activity, and then each fragment its
 * support FragmentManager lists, to cancelFields, which reads every instance field up the class
 * chain and cancels any AsyncTask or Future it finds. Nothing is kept between calls, and only
 * fragments attached directly to the activity are visited, not their child fragments.
 */
package com.pelratec.common.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Future;

/**
 * Stops the background work tied to a screen when it goes away.
 */
public class TaskUtil {

    private TaskUtil() {
    }

    /**
     * Cancels, interrupting it if it runs, every AsyncTask or Future that the activity or one of
     * its fragments holds in a field of the app's own classes.
     */
    public static void stopTask(Activity activity) {
        if (activity == null) {
            return;
        }
        cancelFields(activity);
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment != null) {
                    cancelFields(fragment);
                }
            }
        }
    }

    private static void cancelFields(Object owner) {
        // The framework's own classes are left alone.
        for (Class<?> c = owner.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            // The walk stops at the first class whose name begins with "android.", so the app's
            // subclasses are searched but Activity, the support Fragment and their bases are not.
            for (Field field : c.getDeclaredFields()) {
                // Static fields are not tied to one screen, so any work they hold keeps running.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(owner);
                    if (value instanceof AsyncTask) {
                        ((AsyncTask<?, ?, ?>) value).cancel(true);
                    } else if (value instanceof Future) {
                        ((Future<?>) value).cancel(true);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
