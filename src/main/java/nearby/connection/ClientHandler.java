package nearby.connection;

/**
 * Work that ResultCallback runs against the connected NearbyClient.
 */
public interface ClientHandler {
    void handle(NearbyClient client);
}
