package nearby.connection;

/**
 * A connection being set up with an endpoint.
 */
final class ConnectionInitiatedEvent {
    private final String endpointId;

    ConnectionInitiatedEvent(String endpointId) {
        this.endpointId = endpointId;
    }

    final String getEndpointId() {
        return this.endpointId;
    }
}
