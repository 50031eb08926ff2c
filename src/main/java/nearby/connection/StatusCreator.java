package nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RequiresApi;

import com.google.android.gms.common.internal.v.b;

@RequiresApi(26)
public final class StatusCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Only field id 1 is read; every other field is skipped. If id 1 is absent, the Status
        // holds 0.
        int end = b.w(parcel);
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = b.p(parcel);
            if (b.k(header) != 1) {
                b.v(parcel, header);
            } else {
                value = b.r(parcel, header);
            }
        }
        b.j(parcel, end);
        return new Status(value);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new Status[size];
    }
}
