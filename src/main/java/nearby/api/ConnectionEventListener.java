package nearby.api;

/**
 * Receives the connection events that the notifiers of nearby.connection post, each tagged with
 * its endpoint id.
 */
public interface ConnectionEventListener {
    void onConnectionDetails(String endpointId, ConnectionDetails details);

    void onEndpointStatus(String endpointId, EndpointStatus status);
}
