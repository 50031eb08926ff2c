package nearby.connection;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Runs when a registration that ConnectionRegistry started ends. A first registration that failed
 * takes its key out of the active keys, so releaseByName skips it; a repeated one leaves the key
 * to the registration that made it active.
 */
final class RegistrationContinuation implements Continuation<Void, Task<Void>> {
    private final ConnectionRegistry registry;
    private final ListenerHolder.ListenerKey key;
    private final boolean added;

    RegistrationContinuation(ConnectionRegistry registry, GoogleApi api, ListenerHolder.ListenerKey key,
            boolean added) {
        this.registry = registry;
        this.key = key;
        this.added = added;
    }

    @Override
    public final Task<Void> then(Task<Void> task) {
        if (this.added && !task.isSuccessful()) {
            synchronized (this.registry) {
                ConnectionRegistry.getActiveKeys(this.registry).remove(this.key);
            }
        }
        return task;
    }
}
