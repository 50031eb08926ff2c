/*
 * A parcelable value for an endpoint found during discovery: its id, name, service id, optional
 * Bluetooth device and payload bytes. writeToParcel stores these under field ids one to five, and
 * DiscoveredEndpointCreator reads them back through the package constructor. equals and hashCode
 * cover all five fields, and both treat the payload by content.
 */
package nearby.connection;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class DiscoveredEndpoint extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DiscoveredEndpoint> CREATOR = new DiscoveredEndpointCreator();
    private String endpointId;
    @Nullable
    private BluetoothDevice bluetoothDevice;
    private byte[] payload;
    private String endpointName;
    private String serviceId;

    /**
     * Leaves every field null.
     */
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

    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DiscoveredEndpoint) {
            DiscoveredEndpoint discoveredEndpoint = (DiscoveredEndpoint) obj;
            // Payloads compare by content, so two endpoints whose bytes match in separate arrays
            // are equal. The other fields use null-tolerant equality.
            if (Objects.equal(this.endpointId, discoveredEndpoint.endpointId) && Objects.equal(this.endpointName, discoveredEndpoint.endpointName) && Objects.equal(this.serviceId, discoveredEndpoint.serviceId) && Objects.equal(this.bluetoothDevice, discoveredEndpoint.bluetoothDevice) && Arrays.equals(this.payload, discoveredEndpoint.payload)) {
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
        // Hashes the payload by content to stay consistent with equals.
        return Objects.hashCode(this.endpointId, this.endpointName, this.serviceId, this.bluetoothDevice, Integer.valueOf(Arrays.hashCode(payload)));
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    public final String getEndpointName() {
        return this.endpointName;
    }

    public final byte[] getPayload() {
        // Returns the stored array itself, so a caller's changes to it show up in this object.
        return this.payload;
    }

    @Override // AbstractSafeParcelable, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // These field ids must match the cases in DiscoveredEndpointCreator. The false flag leaves
        // a null value out of the parcel instead of writing an empty field.
        SafeParcelWriter.writeString(parcel, 1, this.endpointId, false);
        SafeParcelWriter.writeString(parcel, 2, this.endpointName, false);
        SafeParcelWriter.writeString(parcel, 3, this.serviceId, false);
        // flags are passed on to the Bluetooth device's own writeToParcel.
        SafeParcelWriter.writeParcelable(parcel, 4, this.bluetoothDevice, flags, false);
        SafeParcelWriter.writeByteArray(parcel, 5, this.payload, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
