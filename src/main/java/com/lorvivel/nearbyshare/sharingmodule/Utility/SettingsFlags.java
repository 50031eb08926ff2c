package com.lorvivel.nearbyshare.sharingmodule.Utility;

/**
 * Settings pages opened by the app.
 */
public class SettingsFlags {
    /**
     * True while a Bluetooth or location settings request opened by PermissionActivity is pending.
     */
    public static boolean isSettingsOpened = false;
}
