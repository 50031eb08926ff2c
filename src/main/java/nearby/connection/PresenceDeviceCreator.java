/*
 * Rebuilds a PresenceDevice from a SafeParcel object by reading field headers up to the object's
 * end, storing each known field id from 1 to 10 in its local and skipping the rest, then passing
 * all ten values to the constructor. It is a raw Parcelable.Creator, so callers get an Object and
 * must cast it.
 */
package nearby.connection;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RequiresApi;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.List;

@RequiresApi(Build.VERSION_CODES.O)
public final class PresenceDeviceCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Each local keeps its default of 0 or null when its field is missing; a parcel with only
        // fields 1 and 6 yields a device with just deviceId and endpointId set.
        long deviceId = 0;
        String deviceName = null;
        int deviceType = 0;
        String deviceImageUrl = null;
        long discoveryTimestampMillis = 0;
        String endpointId = null;
        byte[] endpointInfo = null;
        byte[] bluetoothMacAddress = null;
        List actions = null;
        int identityType = 0;
        // Reads fields 1 to 10 as PresenceDevice writes them and skips unknown ids.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // getFieldId takes the field id out of the header, and the same header tells each read
            // or skip how many bytes the field spans.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    deviceId = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    deviceName = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    deviceType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    deviceImageUrl = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    discoveryTimestampMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    endpointId = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    endpointInfo = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 8:
                    bluetoothMacAddress = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 9:
                    actions = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 10:
                    identityType = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Because unknown ids are skipped, a writer can add fields beyond 10 without
                    // breaking this reader.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws unless the last field ended exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PresenceDevice(deviceId, deviceName, deviceType, deviceImageUrl, discoveryTimestampMillis,
                endpointId, endpointInfo, bluetoothMacAddress, actions, identityType);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Typed as PresenceDevice[] though returned as Object[].
        return new PresenceDevice[size];
    }
}
