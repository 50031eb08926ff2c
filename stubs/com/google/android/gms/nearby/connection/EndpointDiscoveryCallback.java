/*
 * Stand-in for com.google.android.gms.nearby.connection.EndpointDiscoveryCallback (Nearby
 * Connections is not served here): how a discoverer hears of advertisers.
 */
package com.google.android.gms.nearby.connection;

import androidx.annotation.NonNull;

public abstract class EndpointDiscoveryCallback {
    public abstract void onEndpointFound(@NonNull String endpointId, @NonNull DiscoveredEndpointInfo info);

    public abstract void onEndpointLost(@NonNull String endpointId);
}
