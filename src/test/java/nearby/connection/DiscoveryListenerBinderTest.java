/*
 * Checks that DiscoveryListenerProxy, wrapped around a DiscoveryListenerStub, passes each of the
 * three discovery callbacks to the matching stub method with an equal argument, in call order.
 */
package nearby.connection;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryListenerBinderTest {
    @Test
    public void callsThroughTheProxyReachTheListenerBehindTheStub() {
        List<Object> received = new ArrayList<>();
        DiscoveryListenerStub stub = new DiscoveryListenerStub() {
            @Override
            public void onEndpointFound(DiscoveredEndpoint discoveredEndpoint) {
                received.add(discoveredEndpoint);
            }

            @Override
            public void onEndpointLost(LostEndpoint lostEndpoint) {
                // Lost events record only the endpoint id, so the list holds "e2" rather than the
                // LostEndpoint object.
                received.add(lostEndpoint.getEndpointId());
            }

            @Override
            public void onEndpointUpdated(EndpointInfo endpointInfo) {
                received.add(endpointInfo);
            }
        };
        DiscoveryListener proxy = new DiscoveryListenerProxy(stub);
        // The null and the one-byte array fill the remaining constructor fields. An equal object
        // must come out on the stub side.
        DiscoveredEndpoint found = new DiscoveredEndpoint("e1", "Phone", "service", null, new byte[] {1});
        EndpointInfo updated = new EndpointInfo("text", 3, null);

        proxy.onEndpointFound(found);
        proxy.onEndpointLost(new LostEndpoint("e2"));
        proxy.onEndpointUpdated(updated);
        // The order of the list is the order of the calls made on the proxy.
        assertEquals(Arrays.asList(found, "e2", updated), received);
    }
}
