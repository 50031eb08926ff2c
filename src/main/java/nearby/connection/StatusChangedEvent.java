/*
 * Pairs an endpoint id with its new EndpointStatus, as EventDispatcher.onStatusChanged receives
 * them; both are fixed once constructed.
 */
package nearby.connection;

import nearby.api.EndpointStatus;

/**
 * A new status of an endpoint.
 */
final class StatusChangedEvent {
    private final String endpointId;
    private final EndpointStatus status;

    StatusChangedEvent(String endpointId, EndpointStatus status) {
        this.endpointId = endpointId;
        this.status = status;
    }

    final String getEndpointId() {
        return this.endpointId;
    }

    final EndpointStatus getStatus() {
        return this.status;
    }
}
