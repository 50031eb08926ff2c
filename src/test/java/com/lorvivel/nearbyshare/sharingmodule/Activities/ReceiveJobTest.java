/*
 * Covers the Receive job from the home screen. The Peer advertises, this phone's DiscoveryActivity
 * lists it, and the connection is confirmed and accepted. Files the peer then sends are expected
 * in the received folder and on FileSharingActivity. The file arrives through work the main looper
 * does not run on its own, so the tests wait with JobFlows.runUntil on the history adapter rather
 * than a single idle. A fresh Peer is made for each test and closed afterwards, so no screen stays
 * registered into the next test.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.lorvivel.nearbyshare.R;

import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ReceiveJobTest {
    /**
     * Built anew in setUp, which also resets the shared static state.
     */
    Peer peer;

    @Before
    public void setUp() {
        peer = new Peer();
    }

    @After
    public void tearDown() {
        // Ends every screen the test opened through the peer.
        peer.close();
    }

    @Test
    public void receiveConnectsToTheListedPeerAndSavesItsFileInTheHistory() throws Exception {
        DiscoveryActivity discovery = peer.receive();
        peer.accept();
        // After the peer accepts, ConnectionState holds exactly one connected endpoint.
        assertEquals(1, ConnectionState.connectedEndpoints.size());
        FileSharingActivity screen = peer.next(discovery, FileSharingActivity.class);

        // The label goes before the file here; aNameThatArrivesAfterItsFileStillNamesTheSavedFile
        // covers the other order.
        peer.send("photo.jpg", new byte[]{1, 2, 3}, true);
        // The history row appears once the file is saved, so its count of 1 marks the end of the
        // transfer.
        JobFlows.runUntil(() -> screen.binding.mRvHistory.getAdapter().getItemCount() == 1);
        JobFlows.idle();
        // The bytes read back from the received folder must match the three that were sent.
        File saved = new File(FileStorageHelper.getReceivedFilesFolder(peer.app), "photo.jpg");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved.toPath()));
        assertEquals("photo.jpg", screen.binding.mTvFileName.getText().toString());
    }

    /** Opens Receive with the peer and a phone named "Other" advertising. */
    private DiscoveryActivity twoPhonesAdvertising() {
        // A second client named "Other" advertises the same service with the Peer as its callback,
        // so discovery should list two phones.
        peer.advertise();
        new ConnectionsClient(peer.app, "Other").startAdvertising("Other", Peer.SERVICE, peer,
                new AdvertisingOptions.Builder().setStrategy(BaseActivity.strategy).build());
        // The Receive screen is opened through the home button and the permission gate, as a user
        // would reach it.
        DiscoveryActivity discovery = peer.open(DiscoveryActivity.class, peer.fromHome(R.id.mLlReceive));
        JobFlows.idle();
        return discovery;
    }

    @Test
    public void scanningAgainListsEachAdvertisingPhoneOnce() {
        DiscoveryActivity discovery = twoPhonesAdvertising();
        assertEquals(2, discovery.binding.devicesRecycler.getAdapter().getItemCount());
        // Scanning again must not list a phone twice, so the count stays 2.
        discovery.binding.scanAgainLayout.performClick();
        JobFlows.idle();
        assertEquals(2, discovery.binding.devicesRecycler.getAdapter().getItemCount());
    }

    @Test
    public void aScanThatCannotStartShowsScanAgainInsteadOfRetrying() throws Exception {
        // The screen is built directly and added to opened, so tearDown still destroys it.
        ActivityController<DiscoveryActivity> controller = Robolectric.buildActivity(DiscoveryActivity.class).setup();
        peer.opened.add(controller);
        // The screen made again, while this phone is still discovering for the first one.
        controller.recreate();
        // Runs tasks until the looper is idle; a screen that kept posting retries would never get
        // there, and runUntil would fail after 500 steps.
        JobFlows.runUntil(() -> shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(View.VISIBLE, controller.get().binding.scanAgainLayout.getVisibility());
    }

    @Test
    public void aNameThatArrivesAfterItsFileStillNamesTheSavedFile() throws Exception {
        DiscoveryActivity discovery = peer.receive();
        peer.accept();
        FileSharingActivity screen = peer.next(discovery, FileSharingActivity.class);

        // The label goes last, so the file arrives before its name.
        peer.send("late.txt", "late".getBytes(), false);
        JobFlows.runUntil(() -> screen.binding.mRvHistory.getAdapter().getItemCount() == 1);
        // The file is saved under the late-arriving name, not under something derived from the
        // file payload alone.
        assertTrue(new File(FileStorageHelper.getReceivedFilesFolder(peer.app), "late.txt").isFile());
    }
}
