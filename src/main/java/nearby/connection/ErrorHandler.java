package nearby.connection;

import nearby.tasks.FailureListener;

final class ErrorHandler implements FailureListener {
    final NearbyConnectionsClient owner;
    final String endpointId;

    ErrorHandler(NearbyConnectionsClient owner, String endpointId) {
        this.owner = owner;
        this.endpointId = endpointId;
    }

    /**
     * Removes the endpoint on any failure except an API exception with status 8003, which leaves
     * the endpoint in place.
     */
    @Override
    public final void onFailure(Exception exc) {
        if (!(exc instanceof com.google.android.gms.common.api.b)
                || ((com.google.android.gms.common.api.b) exc).b() != 8003) {
            NearbyConnectionsClient.removeEndpoint(this.owner, this.endpointId);
        }
    }
}
