/*
 * The receiving side of the discovery listener binder. dispatchTransaction reads the argument that
 * matches the transaction code, calls finishReading, and then calls the matching callback that a
 * subclass implements.
 */
package nearby.connection;

import android.os.Parcel;

public abstract class DiscoveryListenerStub extends BaseStub implements DiscoveryListener {
    public DiscoveryListenerStub() {
        super("com.google.android.gms.nearby.internal.connection.IDiscoveryListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 2) {
            DiscoveredEndpoint discoveredEndpoint =
                    ParcelHelper.readParcelable(data, DiscoveredEndpoint.CREATOR);
            ParcelHelper.finishReading(data);
            onEndpointFound(discoveredEndpoint);
        } else if (code == 3) {
            LostEndpoint lostEndpoint = ParcelHelper.readParcelable(data, LostEndpoint.CREATOR);
            ParcelHelper.finishReading(data);
            onEndpointLost(lostEndpoint);
        } else if (code == 4) {
            // Code four is read and finished but reaches no callback, yet it still returns true as
            // handled.
            ParcelHelper.readParcelable(data, EndpointChange.CREATOR);
            ParcelHelper.finishReading(data);
        } else if (code != 5) {
            // Any code other than two to five returns false, which reports the transaction as
            // unhandled.
            return false;
        } else {
            EndpointInfo endpointInfo = ParcelHelper.readParcelable(data, EndpointInfo.CREATOR);
            ParcelHelper.finishReading(data);
            onEndpointUpdated(endpointInfo);
        }
        return true;
    }
}
