/*
 * Receives a file from a Peer under Robolectric and checks the notification posted for it,
 * depending on the notification preference. receiveFromPeer has the peer accept the connection and
 * send the name and the file, waits until the file exists in the received folder, and then idles.
 * The first test follows the notification's tap intent into NotificationHandleActivity and its
 * chooser. The second runs without setting the preference and expects nothing posted.
 */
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

import com.lorvivel.nearbyshare.core.util.PreferenceHelper;
import com.lorvivel.nearbyshare.filemodule.activity.NotificationHandleActivity;
import com.lorvivel.nearbyshare.sharingmodule.Activities.JobFlows;
import com.lorvivel.nearbyshare.sharingmodule.Activities.Peer;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceivedFileNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Peer peer;

    @Before
    public void setUp() {
        // A fresh Peer is made for each test. It is paired with close() in tearDown, which JUnit
        // runs even when a test fails.
        peer = new Peer();
    }

    @After
    public void tearDown() {
        peer.close();
    }

    /** This phone connects from Receive to the peer, which sends the name payload and the file. */
    private File receiveFromPeer(String name, String text) throws Exception {
        // The calls go in this order: the peer receives, accepts the connection, and then sends
        // the name along with the UTF-8 bytes of the text.
        peer.receive();
        peer.accept();
        peer.send(name, text.getBytes(StandardCharsets.UTF_8), true);
        File saved = new File(FileStorageHelper.getReceivedFilesFolder(app), name);
        // runUntil waits on saved::isFile, so the file exists before anything is asserted.
        // JobFlows.idle() is called next, before returning.
        JobFlows.runUntil(saved::isFile);
        JobFlows.idle();
        return saved;
    }

    private List<Notification> posted() {
        // Returns every notification posted through the shadowed NotificationManager. The count
        // checks assume nothing else posts one.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aReceivedFilePostsANotificationThatOpensItWithAChooser() throws Exception {
        // The notification switch is turned on before receiving. Without it, as the second test
        // shows, nothing is posted.
        PreferenceHelper.getInstance(app).putBoolean(ConnectionState.NOTIFICATION_KEY, true);
        File saved = receiveFromPeer("notes.txt", "hello");

        assertEquals(1, posted().size());
        Notification notification = posted().get(0);
        assertEquals("notes.txt", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent recovers the Intent wrapped in the PendingIntent, which is what a tap
        // would deliver.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationHandleActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("hello", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        Uri uri = tap.getParcelableExtra("filePath");
        // The filePath extra is the Uri that FileStorageHelper.getUriForFile gives for the saved
        // file, not a raw path.
        assertEquals(FileStorageHelper.getUriForFile(app, saved), uri);

        // create() alone is enough for the activity to start the chooser.
        NotificationHandleActivity activity = Robolectric.buildActivity(NotificationHandleActivity.class, tap).create().get();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());
        // The wrapped ACTION_VIEW intent grants the viewer read access to the Uri through
        // FLAG_GRANT_READ_URI_PERMISSION.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void withTheSwitchOffNoneIsPosted() throws Exception {
        receiveFromPeer("notes.txt", "hello");
        assertEquals(0, posted().size());
    }
}
