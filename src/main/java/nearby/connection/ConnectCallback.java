/*
 * A listener notification that passes the initiated event's endpoint id and the stored connection
 * details to a ConnectionEventListener's onConnectionDetails.
 */
package nearby.connection;

import nearby.api.ConnectionDetails;
import nearby.api.ConnectionEventListener;

final class ConnectCallback extends ListenerNotifier {
    final ConnectionInitiatedEvent event;
    final ConnectionDetails details;

    ConnectCallback(EventDispatcher dispatcher, ConnectionInitiatedEvent event, ConnectionDetails details) {
        super(null);
        this.event = event;
        this.details = details;
    }

    @Override
    public final void deliverTo(Object listener) {
        ((ConnectionEventListener) listener).onConnectionDetails(this.event.getEndpointId(), this.details);
    }
}
