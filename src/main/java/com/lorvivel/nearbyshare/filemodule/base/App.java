/*
 * Applies the saved dark-mode flag as AppCompat's default night mode when the process starts.
 * setDarkMode only saves the flag under DARK_MODE, so the screen changes only once the night mode
 * is set again, as the next onCreate does.
 */
package com.lorvivel.nearbyshare.filemodule.base;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.lorvivel.nearbyshare.core.util.PreferenceHelper;

/**
 * The application: keeps the dark-mode choice across starts and applies it when the app starts.
 */
public class App extends Application {
    private static final String DARK_MODE_KEY = "DARK_MODE";
    /**
     * Set in onCreate; the static dark-mode helpers reach the preferences through it.
     */
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppCompatDelegate.setDefaultNightMode(isDarkMode()
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static boolean isDarkMode() {
        return PreferenceHelper.getInstance(instance).getBoolean(DARK_MODE_KEY);
    }

    public static void setDarkMode(boolean darkMode) {
        PreferenceHelper.getInstance(instance).putBoolean(DARK_MODE_KEY, darkMode);
    }
}
