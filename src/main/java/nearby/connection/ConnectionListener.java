package nearby.connection;

import nearby.api.ConnectionEventListener;

/**
 * The callback of a ConnectionRequest: it receives that connection's events.
 */
public interface ConnectionListener extends ConnectionEventListener {
}
