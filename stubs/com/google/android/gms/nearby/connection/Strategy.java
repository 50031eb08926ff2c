/*
 * Stand-in for com.google.android.gms.nearby.connection.Strategy (Nearby Connections is not served
 * here): the one strategy the app uses. An advertiser is found only by discoverers of the same
 * strategy.
 */
package com.google.android.gms.nearby.connection;

public final class Strategy {
    /** One connection at a time between two devices. */
    public static final Strategy P2P_POINT_TO_POINT = new Strategy();

    private Strategy() {
    }
}
