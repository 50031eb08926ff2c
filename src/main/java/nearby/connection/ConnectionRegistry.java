/*
 * Keeps one registry per API and records which listener keys were registered under each name, so a
 * whole group can be unregistered together. startConnection marks a key active before registering
 * its event listener. releaseKey clears that mark, takes the key out of its group, drops a lock
 * object whose rebuilt key matches, and unregisters it. releaseByName releases only keys still
 * marked active. All public instance methods are synchronized on the registry, and getInstance is
 * synchronized on the class.
 */
package nearby.connection;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.RegistrationMethods;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Tracks listener registrations per API instance, grouped by name, and the lock objects used as listeners.
 */
public final class ConnectionRegistry {
    private static final Map instances = new ArrayMap();
    /**
     * Maps a name to the set of listener keys grouped under it by acquireConnection.
     */
    private final Map connectionsByName = new ArrayMap();
    /**
     * Holds keys that startConnection added and releaseKey has not yet removed.
     */
    private final Set activeKeys = new ArraySet();
    /**
     * Holds one plain Object per name; it serves as the listener, so the same name keeps producing
     * the same listener key.
     */
    private final Map locksByName = new ArrayMap();

    private ConnectionRegistry() {
    }

    /**
     * Returns the live set itself, not a copy, and takes no lock.
     */
    static Set getActiveKeys(ConnectionRegistry registry) {
        return registry.activeKeys;
    }

    public static synchronized ConnectionRegistry getInstance(GoogleApi api,
            @Nullable Api.ApiOptions options) {
        // The options argument is left out of the key, so calls with the same API share one
        // registry whatever options they pass.
        RegistryKey key = new RegistryKey(api, null);
        Map map = instances;
        if (!map.containsKey(key)) {
            map.put(key, new ConnectionRegistry());
        }
        return (ConnectionRegistry) map.get(key);
    }

    private final Object lockFor(String name) {
        if (!this.locksByName.containsKey(name)) {
            this.locksByName.put(name, new Object());
        }
        return this.locksByName.get(name);
    }

    public final synchronized ListenerHolder.ListenerKey getConnectionKey(String name,
            String tag) {
        // The tag argument is ignored, and the key's listener type is always the literal
        // connection.
        return ListenerHolders.createListenerKey(lockFor(name), "connection");
    }

    public final synchronized ListenerHolder acquireConnection(
            GoogleApi api, Object listener, String name) {
        ListenerHolder holder = api.registerListener(listener, name);
        ListenerHolder.ListenerKey key = holder.getListenerKey();
        Preconditions.checkNotNull(key, "Key must not be null");
        Set set = (Set) this.connectionsByName.get(name);
        if (set == null) {
            set = new ArraySet();
            this.connectionsByName.put(name, set);
        }
        set.add(key);
        return holder;
    }

    public final synchronized ListenerHolder acquireConnectionByName(
            GoogleApi api, String name, String tag) {
        // Passes the literal connection as acquireConnection's name, where it serves as both the
        // listener type and the group key. The name argument here only selects the lock object.
        return acquireConnection(api, lockFor(name), "connection");
    }

    public final synchronized Task startConnection(GoogleApi api,
            RegistrationMethods registration) {
        ListenerHolder.ListenerKey key;
        key = registration.register.getListenerKey();
        Preconditions.checkNotNull(key, "Key must not be null");
        // added is false when the key was already active, and the continuation receives this flag
        // along with the key.
        boolean added = this.activeKeys.add(key);
        return api.doRegisterEventListener(registration).continueWithTask(new RegistrationContinuation(this, api, key, added));
    }

    public final synchronized Task releaseByName(GoogleApi api, String name) {
        ArraySet tasks;
        tasks = new ArraySet();
        Set set = (Set) this.connectionsByName.get(name);
        if (set == null) {
            return Tasks.whenAll(tasks);
        }
        // Iterates a copy because releaseKey removes keys from this same set during the loop.
        Iterator it = new ArraySet(set).iterator();
        while (it.hasNext()) {
            ListenerHolder.ListenerKey key =
                    (ListenerHolder.ListenerKey) it.next();
            if (this.activeKeys.contains(key)) {
                tasks.add(releaseKey(api, key));
            }
        }
        this.connectionsByName.remove(name);
        return Tasks.whenAll(tasks);
    }

    public final synchronized Task releaseKey(GoogleApi api,
            ListenerHolder.ListenerKey key) {
        String name;
        this.activeKeys.remove(key);
        // Stops at the first group holding the key. name stays null when no group holds it.
        Iterator it = this.connectionsByName.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                name = null;
                break;
            }
            name = (String) it.next();
            Set set = (Set) this.connectionsByName.get(name);
            if (set.contains(key)) {
                set.remove(key);
                break;
            }
        }
        if (name != null) {
            // Drop the lock object whose listener key matches the released key.
            Iterator entries = this.locksByName.entrySet().iterator();
            while (true) {
                if (!entries.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) entries.next();
                // Rebuilds a key from each lock object, using the group name as the listener type.
                // A match means that lock produced the released key.
                if (ListenerHolders.createListenerKey(entry.getValue(), name).equals(key)) {
                    this.locksByName.remove(entry.getKey());
                    break;
                }
            }
        }
        // Unregistration runs whether or not any group held the key.
        return api.doUnregisterEventListener(key);
    }
}
