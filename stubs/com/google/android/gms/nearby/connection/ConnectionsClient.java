/*
 * Stand-in for com.google.android.gms.nearby.connection.ConnectionsClient (Nearby Connections is
 * not served here). The radio between phones is an in-process medium: every client made for the
 * same application is a device within reach of the others. Nearby.getConnectionsClient(context)
 * is this device; another device is made with the public constructor (tests play a peer so).
 * Callbacks arrive on the main looper; a call that is not valid fails its Task with an
 * ApiException carrying the ConnectionsStatusCodes code.
 */
package com.google.android.gms.nearby.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectionsClient {
    /** The application whose devices share the medium; a new one starts an empty medium. */
    private static Context mediumApplication;
    private static final List<ConnectionsClient> devices = new ArrayList<>();
    private static final List<Link> links = new ArrayList<>();
    private static int lastEndpointNumber;
    private static final Random random = new Random();
    /** Ids of payloads asked to stop. */
    private static final Set<Long> canceled = ConcurrentHashMap.newKeySet();

    private final String endpointId;
    /** Where files sent to this device are written. */
    private final File receivedFolder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String advertisedName;
    private String advertisedService;
    private Strategy advertisedStrategy;
    private ConnectionLifecycleCallback advertisingCallback;
    private String discoveredService;
    private Strategy discoveryStrategy;
    private EndpointDiscoveryCallback discoveryCallback;

    /** A device within reach; received files go to the cache folder nearby/deviceName. */
    public ConnectionsClient(Context context, String deviceName) {
        Context application = context.getApplicationContext();
        if (mediumApplication != application) {
            mediumApplication = application;
            devices.clear();
            links.clear();
            lastEndpointNumber = 0;
        }
        // Endpoint ids here are EP1, EP2 and so on in order of creation, starting again at EP1
        // whenever a new application resets the medium, where the real service hands out short
        // random ids.
        endpointId = "EP" + (++lastEndpointNumber);
        receivedFolder = new File(new File(application.getCacheDir(), "nearby"), deviceName);
        devices.add(this);
    }

    public Task<Void> startAdvertising(String name, String serviceId, ConnectionLifecycleCallback callback,
                                       AdvertisingOptions options) {
        if (advertisedService != null) {
            return failure(ConnectionsStatusCodes.STATUS_ALREADY_ADVERTISING);
        }
        advertisedName = name;
        advertisedService = serviceId;
        advertisedStrategy = options.strategy;
        advertisingCallback = callback;
        for (ConnectionsClient device : devices) {
            if (device.hears(this)) {
                EndpointDiscoveryCallback discoverer = device.discoveryCallback;
                device.post(() -> discoverer.onEndpointFound(endpointId, new DiscoveredEndpointInfo(name)));
            }
        }
        return Tasks.forResult(null);
    }

    public void stopAdvertising() {
        for (ConnectionsClient device : devices) {
            if (device.hears(this)) {
                EndpointDiscoveryCallback callback = device.discoveryCallback;
                device.post(() -> callback.onEndpointLost(endpointId));
            }
        }
        advertisedService = null;
        advertisingCallback = null;
    }

    public Task<Void> startDiscovery(String serviceId, EndpointDiscoveryCallback callback, DiscoveryOptions options) {
        if (discoveredService != null) {
            return failure(ConnectionsStatusCodes.STATUS_ALREADY_DISCOVERING);
        }
        discoveredService = serviceId;
        discoveryStrategy = options.strategy;
        discoveryCallback = callback;
        for (ConnectionsClient device : devices) {
            if (hears(device)) {
                String name = device.advertisedName;
                post(() -> callback.onEndpointFound(device.endpointId, new DiscoveredEndpointInfo(name)));
            }
        }
        return Tasks.forResult(null);
    }

    public void stopDiscovery() {
        discoveredService = null;
        discoveryCallback = null;
    }

    /** Asks an advertising device to connect; both sides then hear onConnectionInitiated. */
    public Task<Void> requestConnection(String name, String endpointId, ConnectionLifecycleCallback callback) {
        ConnectionsClient device = device(endpointId);
        if (device == null || device == this || device.advertisedService == null) {
            return failure(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN);
        }
        if (link(endpointId) != null) {
            return failure(ConnectionsStatusCodes.STATUS_ALREADY_CONNECTED_TO_ENDPOINT);
        }
        // The digits here are a random four-digit string, zero-padded (a draw of 37 becomes
        // "0037"), that both sides are handed with no key exchange behind it, where the real
        // service derives them from the connection's authentication.
        Link link = new Link(this, callback, device, device.advertisingCallback,
                String.format(Locale.ROOT, "%04d", random.nextInt(10000)));
        links.add(link);
        ConnectionInfo toRequester = new ConnectionInfo(device.advertisedName, link.digits);
        ConnectionInfo toAdvertiser = new ConnectionInfo(name, link.digits);
        post(() -> callback.onConnectionInitiated(endpointId, toRequester));
        ConnectionLifecycleCallback advertiser = device.advertisingCallback;
        device.post(() -> advertiser.onConnectionInitiated(this.endpointId, toAdvertiser));
        return Tasks.forResult(null);
    }

    /** Once both sides accepted, both hear onConnectionResult with status 0. */
    public Task<Void> acceptConnection(String endpointId, PayloadCallback payloadCallback) {
        Link link = link(endpointId);
        if (link == null) {
            return failure(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN);
        }
        if (link.connected) {
            return failure(ConnectionsStatusCodes.STATUS_ALREADY_CONNECTED_TO_ENDPOINT);
        }
        link.payloadCallback[link.side(this)] = payloadCallback;
        if (link.payloadCallback[0] != null && link.payloadCallback[1] != null) {
            link.connected = true;
            link.tellResult(ConnectionsStatusCodes.STATUS_OK);
        }
        return Tasks.forResult(null);
    }

    /** Ends a pending request; both sides hear onConnectionResult with status 8004. */
    public Task<Void> rejectConnection(String endpointId) {
        Link link = link(endpointId);
        if (link == null) {
            return failure(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN);
        }
        if (link.connected) {
            return failure(ConnectionsStatusCodes.STATUS_ALREADY_CONNECTED_TO_ENDPOINT);
        }
        links.remove(link);
        link.tellResult(ConnectionsStatusCodes.STATUS_CONNECTION_REJECTED);
        return Tasks.forResult(null);
    }

    /** Ends a connection; the other side hears onDisconnected. */
    public void disconnectFromEndpoint(String endpointId) {
        Link link = link(endpointId);
        if (link != null && link.connected) {
            links.remove(link);
            int other = 1 - link.side(this);
            link.device[other].post(() -> link.lifecycle[other].onDisconnected(this.endpointId));
        }
    }

    /**
     * Carries the payload to each endpoint: BYTES as bytes, FILE copied into a new file on the
     * receiving device. The receiver hears onPayloadReceived, then both sides hear IN_PROGRESS
     * updates and SUCCESS (or FAILURE) with the bytes moved.
     */
    public Task<Void> sendPayload(List<String> endpointIds, Payload payload) {
        List<Link> targets = new ArrayList<>();
        for (String id : endpointIds) {
            Link link = link(id);
            if (link == null || !link.connected) {
                return failure(device(id) == null ? ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN
                        : ConnectionsStatusCodes.STATUS_NOT_CONNECTED_TO_ENDPOINT);
            }
            targets.add(link);
        }
        // The real client returns at once and moves payloads in the background. Here every file is
        // copied through carry on the calling thread before this returns. Called on the main
        // thread, all the queued IN_PROGRESS updates then arrive only after the copy is done, and
        // cancelPayload can stop a copy only when it is called from another thread.
        for (Link link : targets) {
            carry(link, payload);
        }
        return Tasks.forResult(null);
    }

    /**
     * Stops a file payload still being carried: both sides then hear CANCELED. A payload already
     * carried is left as it is.
     */
    public Task<Void> cancelPayload(long payloadId) {
        canceled.add(payloadId);
        return Tasks.forResult(null);
    }

    private void carry(Link link, Payload payload) {
        int mine = link.side(this);
        ConnectionsClient receiver = link.device[1 - mine];
        PayloadCallback receiverCallback = link.payloadCallback[1 - mine];
        if (payload.getType() == Payload.Type.BYTES) {
            Payload received = new Payload(payload.getId(), payload.asBytes().clone(), null);
            receiver.post(() -> receiverCallback.onPayloadReceived(endpointId, received));
            long size = received.asBytes().length;
            tellTransfer(link, payload.getId(), PayloadTransferUpdate.Status.SUCCESS, size, size);
            return;
        }
        long total = payload.asFile().size;
        File target = new File(receiver.receivedFolder, String.valueOf(payload.getId()));
        Payload received = new Payload(payload.getId(), null, new Payload.File(target, null, total));
        receiver.post(() -> receiverCallback.onPayloadReceived(endpointId, received));
        long moved = 0;
        int status = PayloadTransferUpdate.Status.SUCCESS;
        receiver.receivedFolder.mkdirs();
        try (InputStream in = payload.asFile().open(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (canceled.remove(payload.getId())) {
                    status = PayloadTransferUpdate.Status.CANCELED;
                    break;
                }
                out.write(buffer, 0, read);
                moved += read;
                tellTransfer(link, payload.getId(), PayloadTransferUpdate.Status.IN_PROGRESS, total, moved);
            }
        } catch (IOException e) {
            status = PayloadTransferUpdate.Status.FAILURE;
        }
        tellTransfer(link, payload.getId(), status, total, moved);
    }

    private static void tellTransfer(Link link, long payloadId, int status, long total, long moved) {
        PayloadTransferUpdate update = new PayloadTransferUpdate(payloadId, status, total, moved);
        for (int side = 0; side < 2; side++) {
            PayloadCallback callback = link.payloadCallback[side];
            String otherId = link.device[1 - side].endpointId;
            link.device[side].post(() -> callback.onPayloadTransferUpdate(otherId, update));
        }
    }

    /** Whether this device, discovering, hears the given device's advertising. */
    private boolean hears(ConnectionsClient device) {
        return device != this && discoveredService != null && discoveredService.equals(device.advertisedService)
                && discoveryStrategy == device.advertisedStrategy;
    }

    private static ConnectionsClient device(String endpointId) {
        for (ConnectionsClient device : devices) {
            if (device.endpointId.equals(endpointId)) {
                return device;
            }
        }
        return null;
    }

    /** The pending or live connection between this device and the given endpoint. */
    private Link link(String endpointId) {
        for (Link link : links) {
            int mine = link.device[0] == this ? 0 : link.device[1] == this ? 1 : -1;
            if (mine >= 0 && link.device[1 - mine].endpointId.equals(endpointId)) {
                return link;
            }
        }
        return null;
    }

    private void post(Runnable callback) {
        mainHandler.post(callback);
    }

    private static Task<Void> failure(int statusCode) {
        return Tasks.forException(new ApiException(new Status(statusCode)));
    }

    /** A connection between two devices: side 0 asked, side 1 advertised. */
    private static final class Link {
        final ConnectionsClient[] device;
        final ConnectionLifecycleCallback[] lifecycle;
        final PayloadCallback[] payloadCallback = new PayloadCallback[2];
        final String digits;
        boolean connected;

        Link(ConnectionsClient requester, ConnectionLifecycleCallback requesterCallback,
             ConnectionsClient advertiser, ConnectionLifecycleCallback advertiserCallback, String digits) {
            device = new ConnectionsClient[]{requester, advertiser};
            lifecycle = new ConnectionLifecycleCallback[]{requesterCallback, advertiserCallback};
            this.digits = digits;
        }

        int side(ConnectionsClient client) {
            return device[0] == client ? 0 : 1;
        }

        void tellResult(int statusCode) {
            ConnectionResolution resolution = new ConnectionResolution(new Status(statusCode));
            for (int side = 0; side < 2; side++) {
                ConnectionLifecycleCallback callback = lifecycle[side];
                String otherId = device[1 - side].endpointId;
                device[side].post(() -> callback.onConnectionResult(otherId, resolution));
            }
        }
    }
}
