package com.lorvivel.nearbyshare.sharingmodule.Utility;

/**
 * Permission requests in progress.
 */
public class PermissionFlags {
    /**
     * True while the all-files-access settings page, opened from the storage dialog, is pending.
     */
    public static boolean manageStorageRequested = false;
}
