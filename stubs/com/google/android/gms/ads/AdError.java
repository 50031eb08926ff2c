/*
 * Stand-in for com.google.android.gms.ads.AdError of the Mobile Ads SDK (not served here): the
 * error a full-screen ad that cannot be shown reports. No ad is ever shown here, so none is made.
 */
package com.google.android.gms.ads;

public class AdError {
}
