/*
 * Packs an endpoint's text, number and device descriptor as SafeParcel fields 1 to 3, leaves
 * reading to EndpointInfoCreator, and compares records by value.
 */
package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import nearby.api.DeviceDescriptor;

/**
 * Record of an updated endpoint: its text, number and device descriptor.
 */
public final class EndpointInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EndpointInfo> CREATOR = new EndpointInfoCreator();
    private final String text;
    private final int number;
    @Nullable
    private final DeviceDescriptor descriptor;

    EndpointInfo(String text, int number, @Nullable DeviceDescriptor descriptor) {
        this.text = text;
        this.number = number;
        this.descriptor = descriptor;
    }

    /**
     * Compares field by field and tolerates nulls; since any two DeviceDescriptor objects are
     * equal, two records with the same text and number are equal whenever both descriptors are
     * present or both are null.
     */
    public final boolean equals(@Nullable Object obj) {
        if (obj instanceof EndpointInfo) {
            EndpointInfo endpointInfo = (EndpointInfo) obj;
            return Objects.equal(this.text, endpointInfo.text) && this.number == endpointInfo.number
                    && Objects.equal(this.descriptor, endpointInfo.descriptor);
        }
        return false;
    }

    /**
     * Hashes the same three fields that equals compares, with the number boxed, so equal records
     * give equal hashes.
     */
    public final int hashCode() {
        return Objects.hashCode(this.text, this.number, this.descriptor);
    }

    /**
     * Field ids 1 to 3 must match the ids read in EndpointInfoCreator.
     */
    @Override // AbstractSafeParcelable, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // A null text or descriptor is left out of the parcel rather than written as null, because
        // writeNull is false.
        SafeParcelWriter.writeString(parcel, 1, this.text, false);
        SafeParcelWriter.writeInt(parcel, 2, this.number);
        SafeParcelWriter.writeParcelable(parcel, 3, this.descriptor, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
