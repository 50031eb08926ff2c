/*
 * Stand-in for com.google.android.gms.ads.FullScreenContentCallback of the Mobile Ads SDK (not
 * served here). No full-screen ad is ever shown here, so it is never called.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
