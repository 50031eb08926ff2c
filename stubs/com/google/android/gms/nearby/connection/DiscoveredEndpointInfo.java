/*
 * Stand-in for com.google.android.gms.nearby.connection.DiscoveredEndpointInfo (Nearby
 * Connections is not served here): the name an advertiser advertises under.
 */
package com.google.android.gms.nearby.connection;

public final class DiscoveredEndpointInfo {
    private final String endpointName;

    DiscoveredEndpointInfo(String endpointName) {
        this.endpointName = endpointName;
    }

    public String getEndpointName() {
        return endpointName;
    }
}
