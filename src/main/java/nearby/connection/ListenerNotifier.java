package nearby.connection;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.ListenerHolder;

/**
 * A notifier that EventDispatcher posts to the listener's holder; the holder calls deliverTo with
 * the listener. The dispatcher argument is not kept.
 */
abstract class ListenerNotifier implements ListenerHolder.Notifier<Object> {
    ListenerNotifier(@Nullable EventDispatcher dispatcher) {
    }

    public abstract void deliverTo(Object listener);

    @Override
    public final void notifyListener(Object listener) {
        deliverTo(listener);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
