/*
 * Stand-in for com.google.android.gms.ads.AdListener of the Mobile Ads SDK (not served here): what
 * a banner tells of its loads. Here only onAdFailedToLoad is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
