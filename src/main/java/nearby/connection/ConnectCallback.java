package nearby.connection;

import nearby.api.ConnectionDetails;
import nearby.api.ConnectionEventListener;

/**
 * Forwards connection details to a listener, tagged with the endpoint id taken from the initiating
 * event.
 */
final class ConnectCallback extends ListenerNotifier {
    final ConnectionInitiatedEvent request;
    final ConnectionDetails listener;

    ConnectCallback(EventDispatcher dispatcher, ConnectionInitiatedEvent event, ConnectionDetails details) {
        super(null);
        this.request = event;
        this.listener = details;
    }

    @Override
    public final void a(Object obj) {
        ((ConnectionEventListener) obj).onConnectionDetails(this.request.getEndpointId(), this.listener);
    }
}
