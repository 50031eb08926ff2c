package nearby.connection;

import nearby.tasks.TaskSource;

public final class ResultCallback implements com.google.android.gms.common.api.internal.o {
    public final ClientHandler handler;

    public ResultCallback(ClientHandler handler) {
        this.handler = handler;
    }

    /**
     * Runs the handler against the client, then completes the task with a null result. If handle
     * throws, no result is set.
     */
    @Override // com.google.android.gms.common.api.internal.o
    public final void a(Object obj, Object obj2) {
        ClientHandler handler = this.handler;
        NearbyClient client = (NearbyClient) obj;
        TaskSource source = (TaskSource) obj2;
        int flags = NearbyConnectionsClient.flags;
        handler.handle(client);
        source.setResult(null);
    }
}
