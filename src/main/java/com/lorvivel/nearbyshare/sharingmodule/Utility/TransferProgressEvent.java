package com.lorvivel.nearbyshare.sharingmodule.Utility;

/**
 * EventBus event posted when a received file has been saved into the received folder.
 */
public class TransferProgressEvent {
    public final boolean fileSaved;

    public TransferProgressEvent(boolean fileSaved) {
        this.fileSaved = fileSaved;
    }
}
