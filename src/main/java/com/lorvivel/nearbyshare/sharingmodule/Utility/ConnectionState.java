package com.lorvivel.nearbyshare.sharingmodule.Utility;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connection state shared by the screens and the transfer code for the life of the process.
 */
public class ConnectionState {
    /**
     * Preference key of the received-file notification switch.
     */
    public static final String NOTIFICATION_KEY = "NOTIFICATION_ENABLED";
    /**
     * Ids of the connected endpoints, handed as they are to sendPayload. Connection callbacks
     * change it while screens loop over it, so a loop never sees it change under it.
     */
    public static final List<String> connectedEndpoints = new CopyOnWriteArrayList<>();
    public static String connectedDeviceName = "";
    public static boolean statusDialogClosed = false;
    public static boolean shouldOpenSharingScreen = false;
    public static boolean isTransferComplete = false;
}
