package nearby.connection;

/**
 * Options of a ConnectionRequest or ServiceRequest.
 */
public final class RequestOptions {
}
