package com.lorvivel.nearbyshare.sharingmodule.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ReceiveJobTest {
    Peer peer;

    @Before
    public void setUp() {
        peer = new Peer();
    }

    @After
    public void tearDown() {
        peer.close();
    }

    @Test
    public void receiveConnectsToTheListedPeerAndSavesItsFileInTheHistory() throws Exception {
        DiscoveryActivity discovery = peer.receive();
        peer.accept();
        assertEquals(1, ConnectionState.connectedEndpoints.size());
        FileSharingActivity screen = peer.next(discovery, FileSharingActivity.class);

        peer.send("photo.jpg", new byte[]{1, 2, 3}, true);
        JobFlows.runUntil(() -> screen.binding.mRvHistory.getAdapter().getItemCount() == 1);
        JobFlows.idle();
        File saved = new File(FileStorageHelper.getReceivedFilesFolder(peer.app), "photo.jpg");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved.toPath()));
        assertEquals("photo.jpg", screen.binding.mTvFileName.getText().toString());
    }

    @Test
    public void aNameThatArrivesAfterItsFileStillNamesTheSavedFile() throws Exception {
        DiscoveryActivity discovery = peer.receive();
        peer.accept();
        FileSharingActivity screen = peer.next(discovery, FileSharingActivity.class);

        peer.send("late.txt", "late".getBytes(), false);
        JobFlows.runUntil(() -> screen.binding.mRvHistory.getAdapter().getItemCount() == 1);
        assertTrue(new File(FileStorageHelper.getReceivedFilesFolder(peer.app), "late.txt").isFile());
    }
}
