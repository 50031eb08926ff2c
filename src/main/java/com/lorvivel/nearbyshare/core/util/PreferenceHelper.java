/*
 * Keeps the app's settings in a private preferences file named nearbyshare, behind one cached
 * instance. Each put commits through apply, so a read made right after it sees the new value while
 * the disk write happens later. Reads of a key never written give false, 0 or the empty string.
 */
package com.lorvivel.nearbyshare.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one shared-preferences file. A string never set reads as "".
 */
public class PreferenceHelper {
    private static PreferenceHelper instance;
    private final Context context;
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("nearbyshare", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        // The instance is rebuilt whenever the application context differs, so it only ever holds
        // the application context and never an activity passed in.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PreferenceHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }
}
