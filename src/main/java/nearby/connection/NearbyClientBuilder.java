package nearby.connection;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import nearby.api.NearbyOptions;

/**
 * Builds a NearbyClient. The options object is cast to NearbyOptions, so another type fails with
 * ClassCastException.
 */
final class NearbyClientBuilder extends com.google.android.gms.common.api.a.a_2 {
    @Override // com.google.android.gms.common.api.a.a_2
    public final com.google.android.gms.common.api.a.f_2 a(Context context, Looper looper,
            com.google.android.gms.common.internal.d_2 settings, @Nullable Object obj,
            com.google.android.gms.common.api.f_2 connectionCallbacks,
            com.google.android.gms.common.api.g_2 failedListener) {
        return new NearbyClient(context, looper, settings, (NearbyOptions) obj, connectionCallbacks, failedListener);
    }
}
