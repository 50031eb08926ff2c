/*
 * A listener notification that sends an endpoint id and a status to onEndpointStatus. It first
 * rebuilds the status through a builder seeded from the stored status.
 */
package nearby.connection;

import nearby.api.ConnectionEventListener;
import nearby.api.EndpointStatus;

final class SubscribeCallback extends ListenerNotifier {
    final String endpointId;
    final EndpointStatus status;

    SubscribeCallback(EventDispatcher dispatcher, String endpointId, EndpointStatus status) {
        super(null);
        this.endpointId = endpointId;
        this.status = status;
    }

    @Override
    public final void deliverTo(Object listener) {
        ConnectionEventListener eventListener = (ConnectionEventListener) listener;
        EndpointStatus.Builder builder = new EndpointStatus.Builder(this.status);
        // Sets the level to 2 whatever level the stored status carried.
        builder.setLevel(2);
        eventListener.onEndpointStatus(this.endpointId, builder.build());
    }
}
