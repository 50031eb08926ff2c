/*
 * Covers the Send job. This phone advertises through AdvertiserActivity, and the Peer discovers it
 * and asks to connect. The user taps the listed peer and confirms the code, ConnectingActivity
 * shows the peer's name, and after the peer accepts, the file held in the HOLD_URI extra goes
 * across. Two smaller tests send plain text through PayloadSender and check that a peer asking
 * again is listed once. The peer reports its code in digits, which the tests compare with the
 * confirm dialog's text.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.transfer.PayloadSender;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SendJobTest {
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
    public void sendAdvertisesAcceptsTheListedPeerAndItGetsTheHeldFile() throws Exception {
        // The Send button, once past the permission gate, leads to AdvertiserActivity; the intent
        // is changed before that screen is opened.
        Intent next = peer.fromHome(R.id.mLlSend);
        assertEquals(AdvertiserActivity.class.getName(), next.getComponent().getClassName());
        // A file held for sending, as a share from another app hands it on.
        File held = new File(peer.app.getFilesDir(), "notes.txt");
        Files.write(held.toPath(), "hello, peer".getBytes());
        // HOLD_URI carries a list with one file Uri, standing in for a file shared from another
        // app.
        next.putExtra("HOLD_URI", new ArrayList<>(Collections.singletonList(Uri.fromFile(held))));
        AdvertiserActivity advertiser = peer.open(AdvertiserActivity.class, next);

        peer.discover();
        // The peer asks this phone to connect, with itself as the callback, which fills digits
        // with the code for this request.
        peer.client.requestConnection("PeerName", peer.phone, peer);
        JobFlows.idle();
        // After the request, the advertiser lists the peer as its single row.
        assertEquals(1, advertiser.binding.deviceList.getAdapter().getItemCount());
        advertiser.binding.deviceList.getChildAt(0).performClick();
        // Nothing is accepted until the user has compared the codes.
        assertNull(shadowOf(advertiser).getNextStartedActivity());
        // The dialog text ends with the peer's digits, so both phones show the same code.
        assertEquals("Confirm the code matches on both devices: " + peer.digits,
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_message)).getText().toString());
        Peer.confirm();
        // After the user confirms, ConnectingActivity opens and shows the peer's name from the
        // request.
        assertEquals("PeerName", peer.next(advertiser, ConnectingActivity.class).binding.remoteDeviceName.getText().toString());
        peer.client.acceptConnection(peer.phone, peer.payloads);
        // Waits until the screen records the peer as connected, which can take several looper
        // tasks.
        JobFlows.runUntil(() -> !ConnectionState.connectedEndpoints.isEmpty());

        FileSharingActivity screen = peer.next(advertiser, FileSharingActivity.class);
        // Two successful transfers, the label and the file, mark the send as complete.
        JobFlows.runUntil(() -> peer.succeeded.size() == 2);
        JobFlows.idle();
        // The file payload is read from index 1, after the label, and its bytes must equal the
        // held file's.
        assertArrayEquals(Files.readAllBytes(held.toPath()), Files.readAllBytes(peer.received.get(1).asFile().asJavaFile().toPath()));
        // Once the send ends, the screen shows full progress and the file's name.
        assertEquals(100, screen.binding.progressBar1.getProgress());
        assertEquals("notes.txt", screen.binding.mTvFileName.getText().toString());
    }

    @Test
    public void textGoesToTheConnectedPeerAsBytes() {
        DiscoveryActivity discovery = peer.receive();
        peer.accept();
        // The DiscoveryActivity is passed as the context, and the text reaches the peer as a bytes
        // payload that decodes back to "hello".
        PayloadSender.sendPayload(discovery, "hello");
        JobFlows.idle();
        assertEquals("hello", new String(peer.received.get(0).asBytes()));
    }

    @Test
    public void aPeerThatAsksAgainIsListedOnceWithItsNewCode() {
        AdvertiserActivity advertiser = peer.open(AdvertiserActivity.class, peer.fromHome(R.id.mLlSend));
        peer.discover();
        // Two peers ask to connect; PeerName is rejected and then asks again, which gives it a new
        // code.
        new ConnectionsClient(peer.app, "Other").requestConnection("Other", peer.phone, peer);
        peer.client.requestConnection("PeerName", peer.phone, peer);
        JobFlows.idle();
        peer.client.rejectConnection(peer.phone);
        peer.client.requestConnection("PeerName", peer.phone, peer);
        JobFlows.idle();
        // Two rows, Other and PeerName, show that the repeated request replaced PeerName's row
        // instead of adding a third.
        assertEquals(2, advertiser.binding.deviceList.getAdapter().getItemCount());
        // Row 1 is PeerName, and its dialog must show the code from the latest request.
        JobFlows.row(advertiser.binding.deviceList, 1).performClick();
        assertEquals("Confirm the code matches on both devices: " + peer.digits,
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_message)).getText().toString());
    }
}
