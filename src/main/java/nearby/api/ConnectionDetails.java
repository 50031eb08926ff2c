package nearby.api;

/**
 * Details of a connection that is being set up, passed on as they are to
 * ConnectionEventListener.onConnectionDetails.
 */
public final class ConnectionDetails {
}
