package nearby.connection;

import android.os.IBinder;

/**
 * Binder client side of the discovery listener interface, bound to the given descriptor string.
 */
public final class DiscoveryListenerProxy extends BaseProxy implements DiscoveryListener {
    DiscoveryListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.nearby.internal.connection.IDiscoveryListener");
    }
}
