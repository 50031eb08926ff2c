package nearby.connection;

import androidx.annotation.Nullable;

/**
 * Like ConnectionRequestBuilder, build returns the single instance these setters mutate.
 */
public final class ServiceBuilder {
    private final ServiceRequest builder = new ServiceRequest(null);

    public final ServiceBuilder setName(String name) {
        ServiceRequest.setName(this.builder, name);
        return this;
    }

    public final ServiceBuilder setOptions(@Nullable RequestOptions requestOptions) {
        ServiceRequest.setOptions(this.builder, requestOptions);
        return this;
    }

    public final ServiceRequest build() {
        return this.builder;
    }
}
