/*
 * Stand-in for com.google.android.gms.ads.AdLoadCallback of the Mobile Ads SDK (not served here):
 * how a full-screen ad's load ends. Here it always ends in onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
