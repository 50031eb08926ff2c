/*
 * Holds a service request's name and options, set through the package's static setters; the
 * constructor ignores its tag, so both start null.
 */
package nearby.connection;

import androidx.annotation.Nullable;

/**
 * A request for a service; ServiceBuilder sets its fields.
 */
public final class ServiceRequest {
    private String name;
    @Nullable
    private RequestOptions options;

    ServiceRequest(@Nullable ServiceRequestTag tag) {
    }

    static void setName(ServiceRequest request, String name) {
        request.name = name;
    }

    /**
     * Options may be null, and nothing here checks the name.
     */
    static void setOptions(ServiceRequest request, @Nullable RequestOptions options) {
        request.options = options;
    }

    public final String getName() {
        return this.name;
    }

    @Nullable
    public final RequestOptions getOptions() {
        return this.options;
    }
}
