package nearby.connection;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.m;
import com.google.android.gms.common.internal.v.a;
import com.google.android.gms.common.internal.v.c_2;

import java.util.Arrays;

/**
 * Value type for a discovered endpoint. Equality compares the payload by content, and hashCode
 * uses the payload's content hash so the two agree.
 */
public final class DiscoveredEndpoint extends a {
    public static final Parcelable.Creator<DiscoveredEndpoint> CREATOR = new DiscoveredEndpointCreator();
    private String endpointId;
    @Nullable
    private BluetoothDevice bluetoothDevice;
    private byte[] payload;
    private String endpointName;
    private String serviceId;

    private DiscoveredEndpoint() {
    }

    DiscoveredEndpoint(String endpointId, String endpointName, String serviceId,
                       @Nullable BluetoothDevice bluetoothDevice, byte[] payload) {
        this.endpointId = endpointId;
        this.endpointName = endpointName;
        this.serviceId = serviceId;
        this.bluetoothDevice = bluetoothDevice;
        this.payload = payload;
    }

    /**
     * String and device fields are compared with null-tolerant equality; the payload is compared
     * byte by byte.
     */
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DiscoveredEndpoint) {
            DiscoveredEndpoint discoveredEndpoint = (DiscoveredEndpoint) obj;
            if (m.a(this.endpointId, discoveredEndpoint.endpointId) && m.a(this.endpointName, discoveredEndpoint.endpointName) && m.a(this.serviceId, discoveredEndpoint.serviceId) && m.a(this.bluetoothDevice, discoveredEndpoint.bluetoothDevice) && Arrays.equals(this.payload, discoveredEndpoint.payload)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public final BluetoothDevice getBluetoothDevice() {
        return this.bluetoothDevice;
    }

    public final String getEndpointId() {
        return this.endpointId;
    }

    public final int hashCode() {
        return m.b(this.endpointId, this.endpointName, this.serviceId, this.bluetoothDevice, Integer.valueOf(Arrays.hashCode(payload)));
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    public final String getEndpointName() {
        return this.endpointName;
    }

    /**
     * Returns the internal array itself, so changes made by the caller alter this object.
     */
    public final byte[] getPayload() {
        return this.payload;
    }

    /**
     * Field ids 1 to 5 must match the ids read in DiscoveredEndpointCreator.
     */
    @Override // com.google.android.gms.common.internal.v.a, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = c_2.a(parcel);
        c_2.o(parcel, 1, this.endpointId, false);
        c_2.o(parcel, 2, this.endpointName, false);
        c_2.o(parcel, 3, this.serviceId, false);
        c_2.n(parcel, 4, this.bluetoothDevice, flags, false);
        c_2.f(parcel, 5, this.payload, false);
        c_2.b(parcel, start);
    }
}
