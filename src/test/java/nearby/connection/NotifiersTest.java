/*
 * Tests the small callback classes of this package. EventDispatcher forwards events to a
 * ConnectionEventListener. ErrorHandler removes endpoint ids from a NearbyConnectionsClient.
 * ResultCallback hands a built client to its handler and then completes a Task. The listener
 * holder runs notifications with Runnable::run, so each event reaches the listener synchronously
 * and the asserts can follow straight after the calls.
 */
package nearby.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nearby.api.ConnectionDetails;
import nearby.api.ConnectionEventListener;
import nearby.api.EndpointStatus;
import nearby.api.NearbyOptions;

@RunWith(RobolectricTestRunner.class)
public class NotifiersTest {
    @Test
    public void eachNotifierReachesTheListenerAsPosted() {
        List<Object> calls = new ArrayList<>();
        ConnectionEventListener listener = new ConnectionEventListener() {
            @Override
            public void onConnectionDetails(String endpointId, ConnectionDetails details) {
                // Each callback appends its endpoint id and then its payload, so the list reads as
                // pairs in call order.
                calls.addAll(Arrays.asList(endpointId, details));
            }

            @Override
            public void onEndpointStatus(String endpointId, EndpointStatus status) {
                calls.addAll(Arrays.asList(endpointId, status));
            }
        };
        // Runnable::run as the executor delivers on the calling thread at once, so there is no
        // looper to idle.
        EventDispatcher dispatcher = new EventDispatcher(ListenerHolders.createListenerHolder(listener, Runnable::run, "listener"));
        ConnectionDetails details = new ConnectionDetails();
        // found and subscribed both start at level 1. subscribed is checked afterwards to show
        // that it was left unchanged.
        EndpointStatus found = new EndpointStatus(1);
        EndpointStatus subscribed = new EndpointStatus(1);

        dispatcher.onConnectionInitiated(new ConnectionInitiatedEvent("e1"), details);
        dispatcher.onStatusChanged(new StatusChangedEvent("e2", found));
        dispatcher.onSubscribed("e3", subscribed);
        // onConnectionInitiated and onStatusChanged arrive as onConnectionDetails and
        // onEndpointStatus, carrying the event's endpoint id. onSubscribed becomes an
        // onEndpointStatus for e3.
        assertEquals(Arrays.asList("e1", details, "e2", found, "e3"), calls.subList(0, 5));
        // SubscribeCallback forces level 2 on a copy and leaves the given status as it was.
        assertEquals(2, ((EndpointStatus) calls.get(5)).getLevel());
        assertEquals(1, subscribed.getLevel());
    }

    @Test
    public void errorHandlerDropsTheEndpointOnFailureButNotOnStatus8003() {
        NearbyConnectionsClient client =
                new NearbyConnectionsClient(RuntimeEnvironment.getApplication(), new NearbyOptions());
        // endpointIds is reached directly. Each ErrorHandler below is tied to one of these three
        // ids.
        client.endpointIds.addAll(Arrays.asList("kept", "refused", "failed"));
        // Status 8003 leaves its id in the set. Status 8004 and a failure that is not an
        // ApiException both remove theirs, leaving only kept.
        new ErrorHandler(client, "kept").onFailure(new ApiException(new Status(8003)));
        new ErrorHandler(client, "refused").onFailure(new ApiException(new Status(8004)));
        new ErrorHandler(client, "failed").onFailure(new IllegalStateException());
        assertEquals(Collections.singleton("kept"), client.endpointIds);
    }

    @Test
    public void resultCallbackHandsTheBuiltClientToItsHandlerThenCompletes() {
        Context context = RuntimeEnvironment.getApplication();
        GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        };
        // A real client is built with default settings and callbacks that do nothing, only to have
        // an object to pass through ResultCallback.
        Object client = new NearbyClientBuilder().buildClient(context, Looper.getMainLooper(),
                ClientSettings.createDefault(context), new NearbyOptions(), callbacks, result -> { });
        List<NearbyClient> handled = new ArrayList<>();
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        // accept hands the client to the handler, here handled::add, and then sets the Task's
        // result.
        new ResultCallback(handled::add).accept(client, done);
        assertSame(client, handled.get(0));
        assertTrue(done.getTask().isSuccessful());

        TaskCompletionSource<Void> open = new TaskCompletionSource<>();
        ResultCallback failing = new ResultCallback(c -> {
            throw new IllegalStateException();
        });
        // When the handler throws, the exception escapes accept and the completion source is never
        // set, so the Task stays incomplete rather than failing.
        assertThrows(IllegalStateException.class, () -> failing.accept(client, open));
        assertFalse(open.getTask().isComplete());
    }
}
