/*
 * Uses Peer to act as a remote device across a connection's life. It covers the connecting screen
 * closing on accept, a rejected request, a peer that stops advertising before accepting, a request
 * that fails at confirmation, a disconnect during file sharing, and back confirming a disconnect.
 * Each test gets a fresh Peer, closed in tearDown. Failures are checked through
 * BaseActivity.confirmDialog's message text and through ConnectionState.connectedEndpoints being
 * empty afterwards.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.sharingmodule.Utility.ConnectionState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConnectionStatusTest {
    Peer peer;

    @Before
    public void setUp() {
        peer = new Peer();
    }

    @After
    public void tearDown() {
        peer.close();
    }

    /**
     * Reads the message view of the app's confirm dialog; used for every status string checked
     * below.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString();
    }

    @Test
    public void connectingShowsWhileTheConnectionIsSetUpAndClosesOnItsResult() {
        ConnectingActivity connecting = peer.next(peer.receive(), ConnectingActivity.class);
        // The local side shows BaseActivity.deviceModel and the remote side shows the peer's name,
        // "PeerName".
        assertEquals(BaseActivity.deviceModel, connecting.binding.localDeviceName.getText().toString());
        assertEquals("PeerName", connecting.binding.remoteDeviceName.getText().toString());
        assertFalse(connecting.isFinishing());
        peer.accept();
        assertTrue(connecting.isFinishing());
    }

    @Test
    public void aRejectedRequestEndsTheWaitAlertsAndConnectsNothing() {
        DiscoveryActivity discovery = peer.receive();
        ConnectingActivity connecting = peer.next(discovery, ConnectingActivity.class);
        assertTrue(discovery.waitingDialog.isShowing());
        // After the rejection is processed, the waiting dialog closes, the connecting screen
        // finishes, no endpoint is kept and no further screen starts. One alert with "Ok" reports
        // STATUS_CONNECTION_REJECTED.
        peer.client.rejectConnection(peer.phone);
        JobFlows.idle();
        assertFalse(discovery.waitingDialog.isShowing());
        assertTrue(connecting.isFinishing());
        assertTrue(ConnectionState.connectedEndpoints.isEmpty());
        assertNull(shadowOf(discovery).getNextStartedActivity());
        Dialog alert = ((BaseActivity) discovery).confirmDialog;
        assertTrue(alert.isShowing());
        assertEquals("Alert", ((TextView) alert.findViewById(R.id.confirm_title)).getText().toString());
        assertEquals("STATUS_CONNECTION_REJECTED", message(alert));
        assertEquals("Ok", ((TextView) alert.findViewById(R.id.confirm_positive)).getText().toString());
    }

    @Test
    public void aPeerThatStopsAdvertisingBeforeAcceptingIsNamedOnceConnected() {
        DiscoveryActivity discovery = peer.receive();
        peer.client.stopAdvertising();
        JobFlows.idle();
        // When the peer stops advertising, its row leaves the device list, leaving 0 items, yet
        // accepting still connects and names the peer.
        assertEquals(0, discovery.binding.devicesRecycler.getAdapter().getItemCount());
        peer.accept();
        assertEquals("Device Connected with PeerName", discovery.binding.connectedDeviceText.getText().toString());
    }

    @Test
    public void aRequestThatFailsEndsTheWaitAndAlerts() {
        peer.advertise();
        DiscoveryActivity discovery = peer.open(DiscoveryActivity.class, peer.fromHome(R.id.mLlReceive));
        JobFlows.idle();
        // Tapping the only listed device asks to connect; advertising stops before Peer.confirm,
        // so the request fails with STATUS_ERROR.
        discovery.binding.devicesRecycler.getChildAt(0).performClick();
        // The peer is gone by the time the request is confirmed.
        peer.client.stopAdvertising();
        Peer.confirm();
        assertFalse(discovery.waitingDialog.isShowing());
        assertTrue(((BaseActivity) discovery).confirmDialog.isShowing());
        assertEquals("STATUS_ERROR", message(((BaseActivity) discovery).confirmDialog));
    }

    @Test
    public void aDisconnectMidwayAlertsTheOpenScreenAndForgetsThePeer() {
        DiscoveryActivity discovery = peer.receive();
        peer.accept();
        FileSharingActivity screen = peer.next(discovery, FileSharingActivity.class);
        // A disconnect during sharing shows STATUS_DISCONNECTED on the open screen and clears the
        // connected endpoints.
        peer.client.disconnectFromEndpoint(peer.phone);
        JobFlows.idle();
        assertTrue(screen.confirmDialog.isShowing());
        assertEquals("STATUS_DISCONNECTED", message(screen.confirmDialog));
        assertTrue(ConnectionState.connectedEndpoints.isEmpty());
        // Nothing is left to disconnect, so back closes without asking.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backWithAConnectionAsksAndYesDisconnects() {
        DiscoveryActivity discovery = peer.receive();
        peer.accept();
        FileSharingActivity screen = peer.next(discovery, FileSharingActivity.class);
        // With a live connection, back only opens the disconnect question and leaves the screen
        // open; the positive button disconnects the peer, clears endpoints and finishes the
        // screen.
        screen.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.disconnect_connection), message(ask));
        assertFalse(screen.isFinishing());
        ask.findViewById(R.id.confirm_positive).performClick();
        JobFlows.idle();
        assertTrue(peer.disconnected);
        assertTrue(ConnectionState.connectedEndpoints.isEmpty());
        assertTrue(screen.isFinishing());
    }
}
