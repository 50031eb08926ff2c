package nearby.api;

import com.google.android.gms.common.api.Api;

/**
 * The options of the Nearby connections API, which NearbyClientBuilder hands to each NearbyClient.
 */
public final class NearbyOptions implements Api.ApiOptions {
}
