/*
 * A remote call that runs the stored handler against the connected NearbyClient and then completes
 * the task with a null result. If the handler throws, the exception propagates before any result
 * is set.
 */
package nearby.connection;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResultCallback implements RemoteCall {
    public final ClientHandler handler;

    public ResultCallback(ClientHandler handler) {
        this.handler = handler;
    }

    @Override // RemoteCall
    public final void accept(Object connectedClient, Object completionSource) {
        NearbyClient client = (NearbyClient) connectedClient;
        TaskCompletionSource source = (TaskCompletionSource) completionSource;
        this.handler.handle(client);
        source.setResult(null);
    }
}
