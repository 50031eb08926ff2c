/*
 * Carries the id of an endpoint that is gone as a one-field SafeParcel object; readEndpointId is
 * the shared reader used by both this class's CREATOR and EndpointChange, so a change to it
 * changes how both are read.
 */
package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * An endpoint that is no longer found. Field 1 is its id; other fields are skipped on reading.
 */
public final class LostEndpoint extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LostEndpoint> CREATOR = new Parcelable.Creator<LostEndpoint>() {
        @Override
        public LostEndpoint createFromParcel(Parcel parcel) {
            return new LostEndpoint(readEndpointId(parcel));
        }

        @Override
        public LostEndpoint[] newArray(int size) {
            return new LostEndpoint[size];
        }
    };
    private final String endpointId;

    LostEndpoint(String endpointId) {
        this.endpointId = endpointId;
    }

    public final String getEndpointId() {
        return this.endpointId;
    }

    /**
     * Reads field 1 of an object that holds only an endpoint id, as LostEndpoint and EndpointChange
     * do.
     */
    static String readEndpointId(Parcel parcel) {
        // validateObjectHeader returns the parcel position where this object ends, and the loop
        // reads field headers until it gets there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when the parcel has no field 1, for example when writeToParcel was given a
        // null id.
        String endpointId = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                // If field 1 appears twice, the later value wins.
                endpointId = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws unless reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return endpointId;
    }

    @Override // AbstractSafeParcelable, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.endpointId, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
