/*
 * Writes parcelable records into a Parcel and reads them back through their creators. It also
 * checks that EndpointInfo's creator skips a field id it does not know. Equality after the round
 * trip is judged by each record's equals.
 */
package nearby.connection;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import nearby.api.DeviceDescriptor;

@RunWith(RobolectricTestRunner.class)
public class ParcelRecordsTest {
    private static Object readBack(Parcelable record, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        // Reading must start where writing started, so the position is rewound to 0 before
        // createFromParcel.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void eachRecordReadsBackEqualThroughItsCreator() {
        // Every constructor argument has a non-default value, so a field lost in the round trip
        // shows up as inequality wherever equals compares it.
        PresenceDevice device = new PresenceDevice(7L, "Tablet", 2, "http://img", 99L, "e2", new byte[] {3},
                new byte[] {4, 5}, Arrays.asList("share"), 1);
        assertEquals(device, readBack(device, PresenceDevice.CREATOR));
        EndpointInfo info = new EndpointInfo("text", 3, new DeviceDescriptor());
        assertEquals(info, readBack(info, EndpointInfo.CREATOR));
        // Status writes fields besides 1, its version among them; StatusCreator reads 1 and skips the rest.
        Status status = new Status(8003);
        assertEquals(status, readBack(status, new StatusCreator()));
    }

    @Test
    public void unknownFieldIsSkipped() {
        Parcel parcel = Parcel.obtain();
        // Opening a safe-parcel header frames the field ids and lengths written next as one
        // object.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, "text", false);
        // EndpointInfo does not read field id 42. Because it is written between fields 1 and 2, it
        // must be skipped for field 2 to still be read as 3.
        SafeParcelWriter.writeLong(parcel, 42, 5L);
        SafeParcelWriter.writeInt(parcel, 2, 3);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        // No descriptor field is written, so the expected record has null in that place.
        assertEquals(new EndpointInfo("text", 3, null), EndpointInfo.CREATOR.createFromParcel(parcel));
    }
}
