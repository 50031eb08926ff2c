/*
 * Stand-in for com.google.android.gms.nearby.connection.ConnectionInfo (Nearby Connections is not
 * served here): the other side's name and the digits both sides show for a new connection.
 */
package com.google.android.gms.nearby.connection;

public final class ConnectionInfo {
    private final String endpointName;
    private final String authenticationDigits;

    ConnectionInfo(String endpointName, String authenticationDigits) {
        this.endpointName = endpointName;
        this.authenticationDigits = authenticationDigits;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public String getAuthenticationDigits() {
        return authenticationDigits;
    }
}
