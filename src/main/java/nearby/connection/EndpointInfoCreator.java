package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.v.b;

import nearby.api.DeviceDescriptor;

public final class EndpointInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Reads fields by id until the parcel reaches the end of this object. Id 1 is the text, id
        // 2 the number and id 3 the descriptor; any other id is skipped. Fields that are absent
        // keep null or 0.
        int end = b.w(parcel);
        String text = null;
        DeviceDescriptor descriptor = null;
        int number = 0;
        while (parcel.dataPosition() < end) {
            int header = b.p(parcel);
            int fieldId = b.k(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        b.v(parcel, header);
                    } else {
                        descriptor = b.d(parcel, header, DeviceDescriptor.CREATOR);
                    }
                } else {
                    number = b.r(parcel, header);
                }
            } else {
                text = b.e(parcel, header);
            }
        }
        b.j(parcel, end);
        return new EndpointInfo(text, number, descriptor);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new EndpointInfo[size];
    }
}
