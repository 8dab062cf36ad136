/*
 * Checks both stats events across a Parcel. A full round trip must keep every field. A hand-built
 * SafeParcel then checks three things for ConnectionEvent: a field is found by id after others, an
 * unwritten string stays null, and a field running past its object is refused.
 */
package com.google.android.gms.common.stats;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza.zza_2;
import com.google.android.gms.common.internal.safeparcel.zzb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsEventTest {

    /**
     * writeParcelable stores the class name ahead of the fields, which lets readParcelable find
     * CREATOR; the rewind to 0 makes it read from the start.
     */
    private static <T extends Parcelable> T roundTrip(T event) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(event, 0);
        parcel.setDataPosition(0);
        return parcel.readParcelable(StatsEventTest.class.getClassLoader());
    }

    @Test
    public void eventsComeBackAsTheyWere() {
        ConnectionEvent c = roundTrip(new ConnectionEvent(1, 1000L, 2, "pkg", "Cls", "bind", "comp", "extras", "src",
                3000L, 4000L));
        // Boxed values compare by equals, so 1000L matches only a long read back, not an int.
        assertEquals(asList(1, 1000L, 2, "pkg", "Cls", "bind", "comp", "extras", "src", 3000L, 4000L),
                asList(c.versionCode, c.getTimeMillis(), c.getEventType(), c.zzrp(), c.zzrq(), c.zzrr(), c.zzrs(),
                        c.zzrt(), c.zzru(), c.zzrx(), c.zzrw()));

        WakeLockEvent w = roundTrip(new WakeLockEvent(1, 1000L, 7, "lock", 3, asList("a", "b"), "src", 2000L, 5,
                "host", "base", 0.5f, 99L));
        assertEquals(asList(1, 1000L, 7, "lock", 3, asList("a", "b"), "src", 2000L, 5, "host", "base", 0.5f, 99L),
                asList(w.versionCode, w.getTimeMillis(), w.getEventType(), w.zzrB(), w.zzrD(), w.zzrE(), w.zzru(),
                        w.zzrx(), w.zzrF(), w.zzrC(), w.zzrG(), w.zzrH(), w.zzrI()));
    }

    @Test
    public void readerSkipsUnknownFieldsKeepsNullsAndRefusesOverreads() {
        Parcel parcel = Parcel.obtain();
        int start = zzb.zzav(parcel);
        zzb.zzc(parcel, 1, 4);
        zzb.zza(parcel, 3, 55L);
        // writeNull is false, so nothing is written for id 4 and callingPackage comes back null.
        zzb.zza(parcel, 4, (String) null, false);
        zzb.zzc(parcel, 12, 9);
        zzb.zzI(parcel, start);
        parcel.setDataPosition(0);
        ConnectionEvent event = ConnectionEvent.CREATOR.createFromParcel(parcel);
        assertEquals(asList(4, 9, null), asList(event.versionCode, event.getEventType(), event.zzrp()));

        parcel.setDataPosition(0);
        start = zzb.zzav(parcel);
        zzb.zzc(parcel, 1, 4);
        parcel.writeInt(12 << 16 | 2); // a long said to take 12 bytes
        parcel.writeLong(1000L);
        zzb.zzI(parcel, start);
        // Trace: the object header ends at 8, field 1 ends at 16, and the bad header and long end
        // at 28, so zzI stores 20. This int makes the data 32 bytes, so the field's end, 20 + 12 =
        // 32, passes zza's size check. The expected zza_2 therefore comes from the field ending
        // past the object's end at 28.
        parcel.writeInt(0);
        parcel.setDataPosition(0);
        assertThrows(zza_2.class, () -> ConnectionEvent.CREATOR.createFromParcel(parcel));
    }
}
