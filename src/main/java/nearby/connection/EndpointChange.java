/*
 * Carries one endpoint id across a binder as a SafeParcel object: writeToParcel puts the id in
 * field 1 and CREATOR reads it back through LostEndpoint.readEndpointId, so both classes share one
 * wire layout.
 */
package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A change to a found endpoint. Field 1 is the endpoint's id, read as LostEndpoint reads its own.
 */
public final class EndpointChange extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EndpointChange> CREATOR = new Parcelable.Creator<EndpointChange>() {
        @Override
        public EndpointChange createFromParcel(Parcel parcel) {
            return new EndpointChange(LostEndpoint.readEndpointId(parcel));
        }

        @Override
        public EndpointChange[] newArray(int size) {
            return new EndpointChange[size];
        }
    };
    private final String endpointId;

    EndpointChange(String endpointId) {
        this.endpointId = endpointId;
    }

    @Override // AbstractSafeParcelable, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false, a null id writes no field at all, and the reader then returns
        // null, so null survives the round trip.
        SafeParcelWriter.writeString(parcel, 1, this.endpointId, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
