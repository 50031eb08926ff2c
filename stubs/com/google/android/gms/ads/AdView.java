/*
 * Stand-in for com.google.android.gms.ads.AdView of the Mobile Ads SDK (not served here): a banner
 * view that never fills (see BaseAdView).
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
