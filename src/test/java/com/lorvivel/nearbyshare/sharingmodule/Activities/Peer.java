/*
 * Plays the other phone in the flow tests through a ConnectionsClient built on the same test
 * application. It is its own ConnectionLifecycleCallback, so each connection request between the
 * phones lands in onConnectionInitiated, which records this phone's endpoint id and the code.
 * Payloads reach the PayloadCallback only after accept() or acceptConnection has registered it;
 * they are kept in received, and the ids of finished transfers in succeeded. Tests build a Peer in
 * @Before, which resets shared state and grants permissions, and call close in @After. In between
 * they walk this phone's screens with fromHome, open and next, and every screen opened that way is
 * recorded for close. accept and send use phone, so they only work once discovery or a request has
 * filled it.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.lorvivel.nearbyshare.R;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The other phone of the flow tests, named "PeerName": it advertises or discovers the app's
 * service, and keeps what reaches it. Also walks this phone's screens up to the sharing screens.
 */
public class Peer extends ConnectionLifecycleCallback {
    /**
     * Advertising and discovery only find each other on the same service id, so both sides, and
     * the extra "Other" phone in the tests, use this one.
     */
    static final String SERVICE = "com.lorvivel.nearbyshare";
    public final Context app = RuntimeEnvironment.getApplication();
    /**
     * Everything the peer does goes through this client: advertising, discovery, requests,
     * accepting and sending.
     */
    final ConnectionsClient client = new ConnectionsClient(app, "PeerName");
    /** The endpoint id of this phone, once heard. */
    String phone;
    /** The code both phones show for the connection last initiated. */
    String digits;
    boolean disconnected;
    /**
     * Kept in arrival order; a test that sends the label first expects the file at index 1.
     */
    public final List<Payload> received = new ArrayList<>();
    /**
     * Holds the id of each payload that reached SUCCESS; one send makes two entries, one for the
     * label and one for the file.
     */
    final List<Long> succeeded = new ArrayList<>();
    /**
     * Every controller from open is kept here, so close can end every screen a test opened.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Registered only through acceptConnection, so nothing is recorded before the peer accepts.
     */
    final PayloadCallback payloads = new PayloadCallback() {
        @Override
        public void onPayloadReceived(String endpointId, Payload payload) {
            received.add(payload);
        }

        @Override
        public void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update) {
            // Other statuses, such as in progress or failure, are ignored, so a failed transfer
            // never counts as done.
            if (update.getStatus() == PayloadTransferUpdate.Status.SUCCESS) succeeded.add(update.getPayloadId());
        }
    };

    /** A fresh phone: external storage, no connection, and the permissions the gate asks for. */
    public Peer() {
        // The reset and the grants happen before any screen is built, so PermissionActivity finds
        // everything granted and finishes at once.
        JobFlows.reset(true);
        JobFlows.grantPermissions();
    }

    void discover() {
        // Each endpoint found overwrites phone, so after several finds only the last one is kept.
        client.startDiscovery(SERVICE, new EndpointDiscoveryCallback() {
            @Override
            public void onEndpointFound(String endpointId, DiscoveredEndpointInfo info) {
                phone = endpointId;
            }

            @Override
            public void onEndpointLost(String endpointId) {
            }
        }, new DiscoveryOptions.Builder().setStrategy(BaseActivity.strategy).build());
        // Idling runs the client's posted callbacks, so phone is filled before the caller reads
        // it.
        JobFlows.idle();
    }

    void advertise() {
        // The Peer itself is the lifecycle callback, so a request from this phone reaches
        // onConnectionInitiated below.
        client.startAdvertising("PeerName", SERVICE, this,
                new AdvertisingOptions.Builder().setStrategy(BaseActivity.strategy).build());
        JobFlows.idle();
    }

    @Override
    public void onConnectionInitiated(String endpointId, ConnectionInfo info) {
        // Both fields are overwritten by each new request, so digits always belongs to the newest
        // connection, which is what the dialog checks compare against.
        phone = endpointId;
        digits = info.getAuthenticationDigits();
    }

    @Override
    public void onConnectionResult(String endpointId, ConnectionResolution resolution) {
    }

    @Override
    public void onDisconnected(String endpointId) {
        disconnected = true;
    }

    /** Taps a home button, passes PermissionActivity, and returns what MainActivity starts next. */
    Intent fromHome(int buttonId) {
        // open with a null intent builds MainActivity with no extras, as a plain launch would.
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(buttonId).performClick();
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), gate.getComponent().getClassName());
        Activity permission = open(PermissionActivity.class, gate);
        // With everything granted, PermissionActivity finishes during setup, which shows the gate
        // passed without any prompt.
        assertTrue(permission.isFinishing());
        // The gate's result code and intent are replayed into MainActivity, which then starts the
        // screen for the tapped button.
        shadowOf(main).receiveResult(gate, shadowOf(permission).getResultCode(), shadowOf(permission).getResultIntent());
        Intent next = shadowOf(main).getNextStartedActivity();
        // Clearing the queue leaves nothing behind on main once the intent to return has been
        // taken.
        shadowOf(main).clearNextStartedActivities();
        return next;
    }

    /** Receive from home: the advertising peer is listed and tapped, the request confirmed and accepted here. */
    public DiscoveryActivity receive() {
        // The peer advertises first, so the Receive screen's discovery lists it as the single row.
        advertise();
        DiscoveryActivity discovery = open(DiscoveryActivity.class, fromHome(R.id.mLlReceive));
        JobFlows.idle();
        assertEquals(1, discovery.binding.devicesRecycler.getAdapter().getItemCount());
        discovery.binding.devicesRecycler.getChildAt(0).performClick();
        JobFlows.idle();
        // phone still null shows that the tap alone sent no request; the peer only hears from this
        // phone after confirmation.
        assertNull("nothing is asked of the peer before the user confirms", phone);
        // Two dialogs are accepted in turn; accept() reads phone afterwards, so the request must
        // have reached the peer by then.
        confirm();
        confirm();
        return discovery;
    }

    /** Taps Accept on the dialog shown last. */
    static void confirm() {
        // Only the most recent dialog is clicked, so confirm must be called right after the dialog
        // it is meant for appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        JobFlows.idle();
    }

    public void accept() {
        // Passing payloads here is what starts recording incoming payloads and transfer updates.
        client.acceptConnection(phone, payloads);
        JobFlows.idle();
    }

    /** Sends a file the way PayloadSender does, its "payloadId:name" payload first or last. */
    public void send(String name, byte[] bytes, boolean nameFirst) throws IOException {
        // The file is written to the app cache, since Payload.fromFile needs a real file on disk.
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        Payload payload = Payload.fromFile(file);
        // The label joins the file payload's id and the name with a colon, for example id 42 and
        // photo.jpg give "42:photo.jpg", so the receiver can tie the name to the file in either
        // order.
        Payload label = Payload.fromBytes((payload.getId() + ":" + name).getBytes(StandardCharsets.UTF_8));
        List<String> to = Collections.singletonList(phone);
        // nameFirst picks which of the two goes out first; the other one follows on the next line.
        client.sendPayload(to, nameFirst ? label : payload);
        client.sendPayload(to, nameFirst ? payload : label);
    }

    /** Opens the screen that from started last. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        // The class is checked before the screen is built, so a wrong screen fails here rather
        // than in a later step.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() brings the screen to resumed, and the controller is kept so close can end it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Ends the screens opened, so none stays registered on EventBus. */
    public void close() {
        // Each screen goes through pause, stop and destroy in lifecycle order, so every screen the
        // test opened is ended.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }
}
