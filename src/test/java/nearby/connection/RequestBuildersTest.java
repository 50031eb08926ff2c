/*
 * Checks that ConnectionRequestBuilder and ServiceBuilder each keep a single request object: build
 * returns it, and setters called after build still change it.
 */
package nearby.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class RequestBuildersTest {
    @Test
    public void buildReturnsTheOneRequestItsSettersChange() {
        ConnectionRequestBuilder connectionBuilder = new ConnectionRequestBuilder().setName("first");
        ConnectionRequest connection = connectionBuilder.build();
        connectionBuilder.setName("second");
        // assertSame rather than assertEquals: the second build returns the same instance, which
        // already carries the later name.
        assertSame(connection, connectionBuilder.build());
        assertEquals("second", connection.getName());

        ServiceBuilder serviceBuilder = new ServiceBuilder().setName("first");
        ServiceRequest service = serviceBuilder.build();
        serviceBuilder.setName("second");
        assertSame(service, serviceBuilder.build());
        assertEquals("second", service.getName());
    }
}
