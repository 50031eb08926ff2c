/*
 * Stand-in for com.google.firebase.FirebaseApp (Firebase is not served here). No Firebase project
 * is configured, so this process has no app.
 */
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class FirebaseApp {
    private FirebaseApp() {
    }

    public static List<FirebaseApp> getApps(Context context) {
        return Collections.emptyList();
    }
}
