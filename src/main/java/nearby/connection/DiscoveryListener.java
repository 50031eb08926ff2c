/*
 * A binder interface for endpoint found, lost and updated callbacks.
 */
package nearby.connection;

import android.os.IInterface;

public interface DiscoveryListener extends IInterface {
    void onEndpointFound(DiscoveredEndpoint discoveredEndpoint);

    void onEndpointLost(LostEndpoint lostEndpoint);

    void onEndpointUpdated(EndpointInfo endpointInfo);
}
