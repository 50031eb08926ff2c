/*
 * Sends discovery callbacks across a binder. Each method parcels its one argument into a fresh
 * data parcel and passes it to transactOneway under that method's transaction code, so no reply
 * parcel is used.
 */
package nearby.connection;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class DiscoveryListenerProxy extends BaseProxy implements DiscoveryListener {
    DiscoveryListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.nearby.internal.connection.IDiscoveryListener");
    }

    @Override
    public final void onEndpointFound(DiscoveredEndpoint discoveredEndpoint) {
        send(2, discoveredEndpoint);
    }

    @Override
    public final void onEndpointLost(LostEndpoint lostEndpoint) {
        send(3, lostEndpoint);
    }

    @Override
    public final void onEndpointUpdated(EndpointInfo endpointInfo) {
        send(5, endpointInfo);
    }

    /**
     * The transaction codes are the ones DiscoveryListenerStub reads.
     */
    private void send(int code, Parcelable argument) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, argument);
        transactOneway(code, data);
    }
}
