/*
 * Stand-in for com.google.android.gms.ads.LoadAdError of the Mobile Ads SDK (not served here): the
 * one error every load ends with, as no ad service is here.
 */
package com.google.android.gms.ads;

public final class LoadAdError {
    public LoadAdError() {
    }

    public String getMessage() {
        return "No ad service in this build: the ad was not filled";
    }
}
