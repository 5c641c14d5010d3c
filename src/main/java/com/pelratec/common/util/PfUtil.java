/*
 * Wraps one SharedPreferences file as a process-wide singleton. init must be called before any
 * put, get or remove, because until then the preferences field is null and each of them throws a
 * NullPointerException; a later init with another name switches every caller to that file. Each
 * put or remove takes effect in memory at once and is written to disk in the background, so a get
 * right after it sees the new value.
 */
package com.pelratec.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store: one SharedPreferences file, opened by init and shared by every caller
 * through getInstance().
 */
public class PfUtil {

    private static final PfUtil instance = new PfUtil();

    private SharedPreferences preferences;

    private PfUtil() {
    }

    public static PfUtil getInstance() {
        return instance;
    }

    /**
     * Opens the private preference file with the given name.
     */
    public void init(Context context, String name) {
        // The application context is used so the singleton never keeps the Activity or other
        // short-lived context that was passed in.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
