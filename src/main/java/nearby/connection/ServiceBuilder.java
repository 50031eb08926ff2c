/*
 * A fluent builder that sets a name and options on one ServiceRequest made at construction. build
 * returns that same instance each time rather than a copy.
 */
package nearby.connection;

import androidx.annotation.Nullable;

public final class ServiceBuilder {
    private final ServiceRequest request = new ServiceRequest(null);

    public final ServiceBuilder setName(String name) {
        ServiceRequest.setName(this.request, name);
        return this;
    }

    public final ServiceBuilder setOptions(@Nullable RequestOptions requestOptions) {
        ServiceRequest.setOptions(this.request, requestOptions);
        return this;
    }

    public final ServiceRequest build() {
        return this.request;
    }
}
