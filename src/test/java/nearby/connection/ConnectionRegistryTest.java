/*
 * Tests ConnectionRegistry against FakeApi, a GoogleApi subclass whose registrations complete with
 * whatever Task the test puts in registration and which records each unregistered listener key.
 * The first test checks that getInstance keeps one registry per GoogleApi object and that
 * connection keys depend on the name only. The second checks that releaseByName unregisters only
 * keys whose registration succeeded.
 */
package nearby.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RegistrationMethods;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nearby.api.NearbyOptions;

@RunWith(RobolectricTestRunner.class)
public class ConnectionRegistryTest {
    /** The Play services side: registrations end as told, unregistered keys are recorded. */
    private static final class FakeApi extends GoogleApi<NearbyOptions> {
        /**
         * Holds the keys passed to doUnregisterEventListener, in call order. The second test
         * compares this list.
         */
        final List<Object> unregistered = new ArrayList<>();
        /**
         * The Task every registration returns. A test swaps it to make later registrations fail.
         */
        Task<Void> registration = Tasks.forResult(null);

        FakeApi() {
            super(RuntimeEnvironment.getApplication(), NearbyConnectionsClient.API, new NearbyOptions(),
                    GoogleApi.Settings.DEFAULT_SETTINGS);
        }

        @Override
        public <A extends Api.AnyClient> Task<Void> doRegisterEventListener(RegistrationMethods<A, ?> methods) {
            // The methods are ignored, so a registration's outcome is only what the test put in
            // registration.
            return registration;
        }

        @Override
        public Task<Boolean> doUnregisterEventListener(ListenerHolder.ListenerKey<?> key) {
            unregistered.add(key);
            return Tasks.forResult(true);
        }
    }

    /**
     * Builds RegistrationMethods around a holder with register and unregister actions that do
     * nothing, so the holder and its key are what the calls carry.
     */
    private static RegistrationMethods methods(ListenerHolder holder) {
        return RegistrationMethods.<NearbyClient, Object>builder().withHolder(holder)
                .register((client, source) -> { }).unregister((client, source) -> { }).build();
    }

    @Test
    public void oneRegistryPerApiWhateverTheOptionsAndKeysByName() {
        FakeApi api = new FakeApi();
        ConnectionRegistry registry = ConnectionRegistry.getInstance(api, null);
        // The same api object with different options gives the same registry. A new FakeApi gives
        // a new one.
        assertSame(registry, ConnectionRegistry.getInstance(api, new NearbyOptions()));
        assertNotSame(registry, ConnectionRegistry.getInstance(new FakeApi(), null));
        ListenerHolder holder = registry.acquireConnectionByName(api, "peer", "tag");
        // The key made for peer with tag equals the key for peer with another tag, so the tag does
        // not enter the key. A different name gives a different key.
        assertEquals(registry.getConnectionKey("peer", "other tag"), holder.getListenerKey());
        assertNotEquals(registry.getConnectionKey("another peer", "tag"), holder.getListenerKey());
    }

    @Test
    public void releasesOnlyKeysStillActive() {
        FakeApi api = new FakeApi();
        ConnectionRegistry registry = ConnectionRegistry.getInstance(api, null);
        // Three holders share the name peer. started registers successfully, failed registers
        // after the switch to a failing Task, and the third is never registered.
        ListenerHolder started = registry.acquireConnection(api, new Object(), "peer");
        ListenerHolder failed = registry.acquireConnection(api, new Object(), "peer");
        registry.acquireConnection(api, new Object(), "peer");
        registry.startConnection(api, methods(started));
        // From here every registration Task fails, so both failed's registration and the repeat
        // for started below end in the exception.
        api.registration = Tasks.forException(new Exception("refused"));
        registry.startConnection(api, methods(failed));
        // A repeated registration that fails keeps the key its first one made active.
        registry.startConnection(api, methods(started));
        // Task listeners added without an executor run on the main thread. Idling the main looper
        // lets them see each outcome before the release.
        shadowOf(Looper.getMainLooper()).idle();

        registry.releaseByName(api, "peer");
        // Only started's key is unregistered, and only once. The failed holder and the
        // never-registered one are skipped.
        assertEquals(Collections.singletonList(started.getListenerKey()), api.unregistered);
    }
}
