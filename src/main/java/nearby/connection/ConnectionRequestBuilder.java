/*
 * A fluent builder that writes a callback, a name and options into one ConnectionRequest created
 * up front. build returns that same instance, so setter calls made after build still change the
 * request already returned.
 */
package nearby.connection;

import androidx.annotation.Nullable;

public final class ConnectionRequestBuilder {
    private final ConnectionRequest request = new ConnectionRequest(null);

    public final ConnectionRequestBuilder setCallback(@Nullable ConnectionListener callback) {
        ConnectionRequest.setCallback(this.request, callback);
        return this;
    }

    public final ConnectionRequestBuilder setName(String requestName) {
        ConnectionRequest.setName(this.request, requestName);
        return this;
    }

    public final ConnectionRequestBuilder setOptions(@Nullable RequestOptions requestOptions) {
        ConnectionRequest.setOptions(this.request, requestOptions);
        return this;
    }

    public final ConnectionRequest build() {
        return this.request;
    }
}
