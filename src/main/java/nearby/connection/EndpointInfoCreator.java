/*
 * Reads an EndpointInfo from a safe-parcel stream. Field one is a string, field two an int and
 * field three a DeviceDescriptor, and any other id is skipped. Missing fields keep null or zero,
 * and a repeated id overwrites its earlier value.
 */
package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import nearby.api.DeviceDescriptor;

public final class EndpointInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String text = null;
        DeviceDescriptor descriptor = null;
        int number = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        descriptor = SafeParcelReader.createParcelable(parcel, header, DeviceDescriptor.CREATOR);
                    }
                } else {
                    number = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                text = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EndpointInfo(text, number, descriptor);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new EndpointInfo[size];
    }
}
