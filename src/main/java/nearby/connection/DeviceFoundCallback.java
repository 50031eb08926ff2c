package nearby.connection;

import nearby.api.ConnectionEventListener;

/**
 * Passes the endpoint id and status from a status change event on to the listener.
 */
final class DeviceFoundCallback extends ListenerNotifier {
    final StatusChangedEvent request;

    DeviceFoundCallback(EventDispatcher dispatcher, StatusChangedEvent event) {
        super(null);
        this.request = event;
    }

    @Override
    public final void a(Object obj) {
        ((ConnectionEventListener) obj).onEndpointStatus(this.request.getEndpointId(), this.request.getStatus());
    }
}
