/*
 * Holds a connection request's listener, name and options, which the package's static setters fill
 * in before the getters read them; the constructor ignores its tag, so a new request starts with
 * all three null.
 */
package nearby.connection;

import androidx.annotation.Nullable;

/**
 * A request for a connection; ConnectionRequestBuilder sets its fields.
 */
public final class ConnectionRequest {
    @Nullable
    private ConnectionListener callback;
    private String name;
    @Nullable
    private RequestOptions options;

    ConnectionRequest(@Nullable ConnectionRequestTag tag) {
    }

    /**
     * These setters are static and package-private, so only code in this package can set the
     * fields, and none of them checks for null.
     */
    static void setCallback(ConnectionRequest request, @Nullable ConnectionListener callback) {
        request.callback = callback;
    }

    static void setName(ConnectionRequest request, String name) {
        request.name = name;
    }

    static void setOptions(ConnectionRequest request, @Nullable RequestOptions options) {
        request.options = options;
    }

    @Nullable
    public final ConnectionListener getCallback() {
        return this.callback;
    }

    public final String getName() {
        return this.name;
    }

    @Nullable
    public final RequestOptions getOptions() {
        return this.options;
    }
}
