package nearby.connection;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.v.b;

public final class DiscoveredEndpointCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String endpointId = null;
        String endpointName = null;
        String serviceId = null;
        BluetoothDevice bluetoothDevice = null;
        byte[] payload = null;
        // Reads fields 1 to 5 in whatever order they arrive and skips unknown ids, so newer
        // writers stay readable. Fields that are absent stay null.
        int end = b.w(parcel);
        while (parcel.dataPosition() < end) {
            int header = b.p(parcel);
            switch (b.k(header)) {
                case 1:
                    endpointId = b.e(parcel, header);
                    break;
                case 2:
                    endpointName = b.e(parcel, header);
                    break;
                case 3:
                    serviceId = b.e(parcel, header);
                    break;
                case 4:
                    bluetoothDevice = b.d(parcel, header, BluetoothDevice.CREATOR);
                    break;
                case 5:
                    payload = b.b(parcel, header);
                    break;
                default:
                    b.v(parcel, header);
                    break;
            }
        }
        b.j(parcel, end);
        return new DiscoveredEndpoint(endpointId, endpointName, serviceId, bluetoothDevice, payload);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new DiscoveredEndpoint[size];
    }
}
