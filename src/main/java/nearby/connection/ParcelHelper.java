package nearby.connection;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * Reads and writes the arguments of binder calls: a parcelable is written after an int that says
 * whether it is there.
 */
final class ParcelHelper {
    private ParcelHelper() {
    }

    @Nullable
    static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    /**
     * Ends reading a call's data; data left unread means the two sides disagree on the call.
     */
    static void finishReading(Parcel parcel) {
        int unread = parcel.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }

    static void writeParcelable(Parcel parcel, @Nullable Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
