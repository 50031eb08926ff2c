/*
 * A listener notification that passes a status-changed event's endpoint id and status to
 * onEndpointStatus unchanged.
 */
package nearby.connection;

import nearby.api.ConnectionEventListener;

final class DeviceFoundCallback extends ListenerNotifier {
    final StatusChangedEvent event;

    DeviceFoundCallback(EventDispatcher dispatcher, StatusChangedEvent event) {
        super(null);
        this.event = event;
    }

    @Override
    public final void deliverTo(Object listener) {
        ((ConnectionEventListener) listener).onEndpointStatus(this.event.getEndpointId(), this.event.getStatus());
    }
}
