/*
 * The client factory for the API: it builds a NearbyClient and passes the context, looper,
 * settings and both callbacks straight through.
 */
package nearby.connection;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import nearby.api.NearbyOptions;

final class NearbyClientBuilder extends Api.AbstractClientBuilder {
    @Override // Api.AbstractClientBuilder
    public final Api.Client buildClient(Context context, Looper looper,
            ClientSettings settings, @Nullable Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        // A null options value casts without error, but options of any other type throw
        // ClassCastException here.
        return new NearbyClient(context, looper, settings, (NearbyOptions) options, connectionCallbacks, failedListener);
    }
}
