/*
 * Identifies a ConnectionRegistry by an API client and its options, so two keys whose clients are
 * equal and whose options are equal, or both null, pick the same registry.
 */
package nearby.connection;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.Objects;

/**
 * Key of a ConnectionRegistry instance: an API and its options.
 */
final class RegistryKey {
    private final GoogleApi api;
    @Nullable
    private final Api.ApiOptions options;

    RegistryKey(GoogleApi api, @Nullable Api.ApiOptions options) {
        this.api = api;
        this.options = options;
    }

    public final boolean equals(@Nullable Object obj) {
        if (obj instanceof RegistryKey) {
            RegistryKey registryKey = (RegistryKey) obj;
            return Objects.equal(this.api, registryKey.api) && Objects.equal(this.options, registryKey.options);
        }
        return false;
    }

    /**
     * Hashes the same two fields that equals compares, which keeps hash-based lookups consistent.
     */
    public final int hashCode() {
        return Objects.hashCode(this.api, this.options);
    }
}
