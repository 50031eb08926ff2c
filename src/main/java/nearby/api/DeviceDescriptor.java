package nearby.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes the device behind an endpoint; field 3 of an EndpointInfo. It holds no data of its own.
 */
public final class DeviceDescriptor implements Parcelable {
    public static final Parcelable.Creator<DeviceDescriptor> CREATOR = new Parcelable.Creator<DeviceDescriptor>() {
        @Override
        public DeviceDescriptor createFromParcel(Parcel parcel) {
            return new DeviceDescriptor();
        }

        @Override
        public DeviceDescriptor[] newArray(int size) {
            return new DeviceDescriptor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
