package nearby.connection;

import android.content.Context;

import androidx.collection.ArraySet;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import java.util.Set;

import nearby.api.NearbyOptions;

/**
 * The client of the Nearby connections API; its clients are built by NearbyClientBuilder. It keeps
 * the ids of the endpoints it works with.
 */
public final class NearbyConnectionsClient extends GoogleApi<NearbyOptions> {
    static final Api<NearbyOptions> API =
            new Api<>("Nearby.CONNECTIONS_API", new NearbyClientBuilder(), new Api.ClientKey<>());
    final Set<String> endpointIds = new ArraySet<>();

    NearbyConnectionsClient(Context context, NearbyOptions options) {
        super(context, API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    static void removeEndpoint(NearbyConnectionsClient owner, String endpointId) {
        owner.endpointIds.remove(endpointId);
    }
}
