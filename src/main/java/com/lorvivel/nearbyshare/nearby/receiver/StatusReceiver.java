package com.lorvivel.nearbyshare.nearby.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the connection status broadcasts (ACTION_CONNECTION_STATUS_CHANGED, the status in
 * PAIR_CONNECTION_STATUS) and hands each to onStateChanged.
 */
public abstract class StatusReceiver extends BroadcastReceiver {
    public static final String TAG = "StatusReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        onStateChanged(intent);
    }

    public abstract void onStateChanged(Intent intent);
}
