/*
 * Stand-in for com.google.android.gms.nearby.Nearby of Play services' Nearby Connections (not
 * served here): hands out this process's one ConnectionsClient.
 */
package com.google.android.gms.nearby;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.nearby.connection.ConnectionsClient;

public final class Nearby {
    private static ConnectionsClient client;
    private static Context clientApplication;

    private Nearby() {
    }

    /**
     * The client of this device, named by its model. A new application (a new process, or a new
     * test) gets a new client.
     */
    public static synchronized ConnectionsClient getConnectionsClient(Context context) {
        Context application = context.getApplicationContext();
        if (client == null || clientApplication != application) {
            client = new ConnectionsClient(application, Build.MODEL);
            clientApplication = application;
        }
        return client;
    }
}
