/*
 * A parcelable record of a device found through presence discovery, holding its ids, name, type,
 * image URL, discovery time, endpoint data, Bluetooth MAC address, action list and identity type.
 * The two byte arrays are handed out only as copies. writeToParcel uses those copying getters for
 * ids seven and eight and writes all fields under ids one to ten. equals and hashCode leave out
 * the discovery timestamp, so the same device seen at two different times compares equal.
 */
package nearby.connection;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Marks the class as needing API level 26 or higher.
 */
@RequiresApi(Build.VERSION_CODES.O)
public final class PresenceDevice extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PresenceDevice> CREATOR = new PresenceDeviceCreator();
    private final long deviceId;
    private final String deviceName;
    private final int deviceType;
    @Nullable
    private final String deviceImageUrl;
    private final long discoveryTimestampMillis;
    private final String endpointId;
    @Nullable
    private final byte[] endpointInfo;
    @Nullable
    private final byte[] bluetoothMacAddress;
    /**
     * writeToParcel writes this raw list as a string list.
     */
    private final List actions;
    private final int identityType;

    PresenceDevice(long deviceId, String deviceName, int deviceType,
                   @Nullable String deviceImageUrl, long discoveryTimestampMillis,
                   String endpointId, @Nullable byte[] endpointInfo,
                   @Nullable byte[] bluetoothMacAddress, List actions, int identityType) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.deviceImageUrl = deviceImageUrl;
        this.discoveryTimestampMillis = discoveryTimestampMillis;
        this.endpointId = endpointId;
        this.endpointInfo = endpointInfo;
        this.bluetoothMacAddress = bluetoothMacAddress;
        this.actions = actions;
        this.identityType = identityType;
    }

    public final boolean equals(@Nullable Object obj) {
        if (obj instanceof PresenceDevice) {
            PresenceDevice presenceDevice = (PresenceDevice) obj;
            // Primitives are boxed for Objects.equal, and both byte arrays compare by content.
            // discoveryTimestampMillis is not compared.
            if (Objects.equal(this.deviceId, presenceDevice.deviceId) && Objects.equal(this.deviceName, presenceDevice.deviceName) && Objects.equal(this.deviceType, presenceDevice.deviceType) && Objects.equal(this.deviceImageUrl, presenceDevice.deviceImageUrl) && Objects.equal(this.endpointId, presenceDevice.endpointId) && Arrays.equals(this.endpointInfo, presenceDevice.endpointInfo) && Arrays.equals(this.bluetoothMacAddress, presenceDevice.bluetoothMacAddress) && Objects.equal(this.actions, presenceDevice.actions) && Objects.equal(this.identityType, presenceDevice.identityType)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public final byte[] getBluetoothMacAddress() {
        byte[] address = this.bluetoothMacAddress;
        if (address == null) {
            return null;
        }
        // Returns a copy, so changes by the caller do not reach the stored address.
        return address.clone();
    }

    @Nullable
    public final byte[] getEndpointInfo() {
        byte[] info = this.endpointInfo;
        if (info == null) {
            return null;
        }
        return info.clone();
    }

    public final int hashCode() {
        // Covers the same fields as equals and hashes the arrays by content, so equal devices get
        // equal hashes.
        return Objects.hashCode(this.deviceId, this.deviceName, this.deviceType, this.deviceImageUrl, this.endpointId, Integer.valueOf(Arrays.hashCode(this.endpointInfo)), Integer.valueOf(Arrays.hashCode(this.bluetoothMacAddress)), this.actions, this.identityType);
    }

    public final String toString() {
        long id = this.deviceId;
        String name = this.deviceName;
        int type = this.deviceType;
        String imageUrl = this.deviceImageUrl;
        Long timestamp = Long.valueOf(this.discoveryTimestampMillis);
        String endpoint = this.endpointId;
        byte[] info = this.endpointInfo;
        // Prints the endpoint info as its list of byte values, or null when it is absent.
        String infoText = info == null ? null : Arrays.toString(info);
        byte[] address = this.bluetoothMacAddress;
        // Prints only a content hash of the MAC address, never its bytes, or null when it is
        // absent.
        Integer addressHash = address != null ? Integer.valueOf(Arrays.hashCode(address)) : null;
        List actionList = this.actions;
        return String.format("PresenceDevice:<deviceId: %s, deviceName: %s, deviceType: %s, deviceImageUrl: %s, discoveryTimestampMillis: %s, endpointId: %s, endpointInfo: %s, bluetoothMacAddress hash: %s, actions: %s, identityType: %s>", id, name, Integer.valueOf(type), imageUrl, timestamp, endpoint, infoText, addressHash, actionList, this.identityType);
    }

    @Override // AbstractSafeParcelable, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, this.deviceId);
        SafeParcelWriter.writeString(parcel, 2, this.deviceName, false);
        SafeParcelWriter.writeInt(parcel, 3, this.deviceType);
        SafeParcelWriter.writeString(parcel, 4, this.deviceImageUrl, false);
        SafeParcelWriter.writeLong(parcel, 5, this.discoveryTimestampMillis);
        SafeParcelWriter.writeString(parcel, 6, this.endpointId, false);
        // Writing through the getter puts a copy of the array into the parcel. A null array is
        // left out because the write-null flag is false.
        SafeParcelWriter.writeByteArray(parcel, 7, getEndpointInfo(), false);
        SafeParcelWriter.writeByteArray(parcel, 8, getBluetoothMacAddress(), false);
        List list = this.actions;
        // A null action list is written as an empty list. Otherwise the list is copied into an
        // ArrayList before writing.
        SafeParcelWriter.writeStringList(parcel, 9, list == null ? Collections.emptyList() : new ArrayList(list), false);
        SafeParcelWriter.writeInt(parcel, 10, this.identityType);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
