package com.lorvivel.nearbyshare.callback;

/**
 * Receives progress as a current count out of a total. Nothing here fixes the unit or range of
 * either value.
 */
public interface ProgressListener {
    void onProgress(int current, int total);
}
