/*
 * A failure listener bound to one endpoint id. When a task fails, it removes that endpoint from
 * the owning client. The one exception is an ApiException whose status code reports the endpoint
 * as already connected, which leaves the endpoint in place.
 */
package nearby.connection;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.nearby.connection.ConnectionsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;

final class ErrorHandler implements OnFailureListener {
    final NearbyConnectionsClient owner;
    final String endpointId;

    ErrorHandler(NearbyConnectionsClient owner, String endpointId) {
        this.owner = owner;
        this.endpointId = endpointId;
    }

    @Override
    public final void onFailure(Exception exc) {
        if (!(exc instanceof ApiException)
                || ((ApiException) exc).getStatusCode() != ConnectionsStatusCodes.STATUS_ALREADY_CONNECTED_TO_ENDPOINT) {
            NearbyConnectionsClient.removeEndpoint(this.owner, this.endpointId);
        }
    }
}
