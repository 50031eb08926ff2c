package com.lorvivel.nearbyshare.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;


import com.google.android.gms.nearby.Nearby;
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
import com.lorvivel.nearbyshare.core.util.PreferenceHelper;
import com.lorvivel.nearbyshare.filemodule.activity.NotificationHandleActivity;
import com.lorvivel.nearbyshare.sharingmodule.Activities.BaseActivity;
import com.lorvivel.nearbyshare.sharingmodule.Activities.JobFlows;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceivedFileNotificationTest {
    private static final String SERVICE = "com.lorvivel.nearbyshare";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        JobFlows.reset(true);
    }

    /** Accepts every connection asked for, with the given payload callback. */
    private static ConnectionLifecycleCallback accepting(ConnectionsClient client, PayloadCallback payloads) {
        return new ConnectionLifecycleCallback() {
            @Override
            public void onConnectionInitiated(String endpointId, ConnectionInfo info) {
                client.acceptConnection(endpointId, payloads);
            }

            @Override
            public void onConnectionResult(String endpointId, ConnectionResolution resolution) {
            }

            @Override
            public void onDisconnected(String endpointId) {
            }
        };
    }

    /**
     * This device advertises and takes payloads with a FilePayloadHandler; a peer finds it,
     * connects and sends the name payload and the file, as PayloadSender does.
     */
    private void receiveFromPeer(String name, String text) throws Exception {
        ConnectionsClient peer = new ConnectionsClient(app, "Peer");
        Nearby.getConnectionsClient(app).startAdvertising("Phone", SERVICE,
                accepting(Nearby.getConnectionsClient(app), new FilePayloadHandler(app)),
                new AdvertisingOptions.Builder().setStrategy(BaseActivity.strategy).build());
        PayloadCallback ignored = new PayloadCallback() {
            @Override
            public void onPayloadReceived(String endpointId, Payload payload) {
            }

            @Override
            public void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update) {
            }
        };
        String[] phone = new String[1];
        peer.startDiscovery(SERVICE, new EndpointDiscoveryCallback() {
            @Override
            public void onEndpointFound(String endpointId, DiscoveredEndpointInfo info) {
                phone[0] = endpointId;
                peer.requestConnection("Peer", endpointId, accepting(peer, ignored));
            }

            @Override
            public void onEndpointLost(String endpointId) {
            }
        }, new DiscoveryOptions.Builder().setStrategy(BaseActivity.strategy).build());
        shadowOf(Looper.getMainLooper()).idle();

        File source = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        Payload file = Payload.fromFile(source);
        List<String> to = Collections.singletonList(phone[0]);
        peer.sendPayload(to, Payload.fromBytes((file.getId() + ":" + name).getBytes(StandardCharsets.UTF_8)));
        peer.sendPayload(to, file);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aReceivedFilePostsANotificationThatOpensItWithAChooser() throws Exception {
        PreferenceHelper.getInstance(app).putBoolean(ConnectionState.NOTIFICATION_KEY, true);
        receiveFromPeer("notes.txt", "hello");

        assertEquals(1, posted().size());
        Notification notification = posted().get(0);
        assertEquals("notes.txt", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationHandleActivity.class.getName(), tap.getComponent().getClassName());
        File saved = new File(FileStorageHelper.getReceivedFilesFolder(app), "notes.txt");
        assertEquals("hello", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        Uri uri = tap.getParcelableExtra("filePath");
        assertEquals(FileStorageHelper.getUriForFile(app, saved), uri);

        NotificationHandleActivity activity = Robolectric.buildActivity(NotificationHandleActivity.class, tap).create().get();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void withTheSwitchOffNoneIsPosted() throws Exception {
        receiveFromPeer("notes.txt", "hello");
        assertEquals(0, posted().size());
    }
}
