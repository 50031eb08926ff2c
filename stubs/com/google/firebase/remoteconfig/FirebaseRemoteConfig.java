/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase is not served
 * here). Remote Config belongs to the default FirebaseApp, and with no Firebase project configured
 * there is none (FirebaseApp.getApps is empty), so getInstance fails as the library does and no
 * instance ever exists.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseRemoteConfig {
    public static FirebaseRemoteConfig getInstance() {
        throw new IllegalStateException("Default FirebaseApp is not initialized: no Firebase project is configured");
    }

    public abstract Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings);

    /** Defaults from an XML resource of defaultsMap/entry/key and value elements. */
    public abstract Task<Void> setDefaultsAsync(int resourceId);

    public abstract Task<Boolean> fetchAndActivate();
}
