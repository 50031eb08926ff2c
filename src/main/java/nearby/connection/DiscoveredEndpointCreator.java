/*
 * Rebuilds a DiscoveredEndpoint from a safe-parcel stream by reading field headers up to the
 * object's end position. Each of the five known ids is assigned, and any other id is skipped.
 * Fields absent from the parcel stay null, and a repeated id overwrites its earlier value.
 */
package nearby.connection;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DiscoveredEndpointCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String endpointId = null;
        String endpointName = null;
        String serviceId = null;
        BluetoothDevice bluetoothDevice = null;
        byte[] payload = null;
        // Reads the object header and returns the position where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    endpointId = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    endpointName = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    serviceId = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    bluetoothDevice = SafeParcelReader.createParcelable(parcel, header, BluetoothDevice.CREATOR);
                    break;
                case 5:
                    payload = SafeParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    // Skips the field by its stored length, so a writer with extra fields can
                    // still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DiscoveredEndpoint(endpointId, endpointName, serviceId, bluetoothDevice, payload);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new DiscoveredEndpoint[size];
    }
}
