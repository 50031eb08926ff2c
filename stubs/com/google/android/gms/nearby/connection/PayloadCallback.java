/*
 * Stand-in for com.google.android.gms.nearby.connection.PayloadCallback (Nearby Connections is not
 * served here): how one side of a connection hears of payloads, given when it accepts.
 */
package com.google.android.gms.nearby.connection;

import androidx.annotation.NonNull;

public abstract class PayloadCallback {
    /** On the receiving side only, before the payload's transfer updates. */
    public abstract void onPayloadReceived(@NonNull String endpointId, @NonNull Payload payload);

    /** On both sides: IN_PROGRESS as the bytes move, then SUCCESS or FAILURE. */
    public abstract void onPayloadTransferUpdate(@NonNull String endpointId, @NonNull PayloadTransferUpdate update);
}
