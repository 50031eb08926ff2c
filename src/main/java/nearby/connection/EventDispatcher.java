/*
 * Turns each connection event into a notifier and posts it through the ListenerHolder, which hands
 * that notifier the registered listener; these methods only build and post, and deliver nothing
 * themselves.
 */
package nearby.connection;

import com.google.android.gms.common.api.internal.ListenerHolder;

import nearby.api.ConnectionDetails;
import nearby.api.ConnectionEventListener;
import nearby.api.EndpointStatus;

/**
 * Creates one notifier per connection event and posts it to the holder of the registered
 * ConnectionEventListener.
 */
final class EventDispatcher {
    private final ListenerHolder<ConnectionEventListener> holder;

    EventDispatcher(ListenerHolder<ConnectionEventListener> holder) {
        this.holder = holder;
    }

    /**
     * The details go to the notifier unchanged, together with the event.
     */
    final void onConnectionInitiated(ConnectionInitiatedEvent event, ConnectionDetails details) {
        this.holder.notifyListener(new ConnectCallback(this, event, details));
    }

    final void onStatusChanged(StatusChangedEvent event) {
        this.holder.notifyListener(new DeviceFoundCallback(this, event));
    }

    final void onSubscribed(String endpointId, EndpointStatus status) {
        this.holder.notifyListener(new SubscribeCallback(this, endpointId, status));
    }
}
