/*
 * Stand-in for com.google.android.gms.nearby.connection.ConnectionLifecycleCallback (Nearby
 * Connections is not served here): how one side hears of a connection's life.
 */
package com.google.android.gms.nearby.connection;

import androidx.annotation.NonNull;

public abstract class ConnectionLifecycleCallback {
    /** Both sides hear this when one asks the other; each must then accept or reject. */
    public abstract void onConnectionInitiated(@NonNull String endpointId, @NonNull ConnectionInfo info);

    /** Status 0 once both sides accepted, 8004 once either rejected. */
    public abstract void onConnectionResult(@NonNull String endpointId, @NonNull ConnectionResolution resolution);

    /** The other side of a connection disconnected. */
    public abstract void onDisconnected(@NonNull String endpointId);
}
