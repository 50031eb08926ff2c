/*
 * Binds to the Nearby connections service through GmsClient and wraps the returned binder in a
 * BaseProxy, which writes this service's descriptor as the interface token of every call.
 */
package nearby.connection;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import nearby.api.NearbyOptions;

/**
 * The connection to the Nearby connections service, built by NearbyClientBuilder.
 */
public final class NearbyClient extends GmsClient<BaseProxy> {
    /**
     * Passed to GmsClient as this client's service id.
     */
    private static final int SERVICE_ID = 54;

    /**
     * The options argument is not passed on to GmsClient.
     */
    NearbyClient(Context context, Looper looper, ClientSettings settings, NearbyOptions options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, SERVICE_ID, settings, connectionCallbacks, failedListener);
    }

    @Override
    protected final BaseProxy createServiceInterface(IBinder binder) {
        return new BaseProxy(binder, getServiceDescriptor());
    }

    @Override
    protected final String getServiceDescriptor() {
        // Must match the descriptor that the service's stub enforces on each call.
        return "com.google.android.gms.nearby.internal.connection.INearbyConnectionService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.nearby.connection.service.START";
    }
}
