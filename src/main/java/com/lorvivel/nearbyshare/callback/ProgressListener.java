package com.lorvivel.nearbyshare.callback;

/**
 * Told of a tap on a listed row: the id of the tapped view and the row's position in the list.
 */
public interface ProgressListener {
    void onProgress(int viewId, int position);
}
