package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

import java.util.List;

/**
 * Writes a SafeParcel: an object header, then fields, each a header (the field's id in the low 16 bits, its
 * length in the high 16, or 0xFFFF there and the length in the next int) and its value.
 */
public class zzb {

    private static final int OBJECT = 0x4F45;

    private static void header(Parcel out, int id, int length) {
        // Id 2 with length 8 gives 0x00080002.
        out.writeInt(length << 16 | id);
    }

    // A header whose length zzI fills in once the value is written
    private static int begin(Parcel out, int id) {
        // Always the long form, so zzI can patch the length later without moving the value.
        header(out, id, 0xFFFF);
        out.writeInt(0);
        // The value starts just after the placeholder length int.
        return out.dataPosition();
    }

    public static int zzav(Parcel out) {
        return begin(out, OBJECT);
    }

    /**
     * Backfills the int at start - 4 with the bytes written since start, then returns to the end.
     */
    public static void zzI(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    public static void zzc(Parcel out, int id, int value) {
        header(out, id, 4);
        out.writeInt(value);
    }

    public static void zza(Parcel out, int id, long value) {
        header(out, id, 8);
        out.writeLong(value);
    }

    public static void zza(Parcel out, int id, float value) {
        header(out, id, 4);
        out.writeFloat(value);
    }

    public static void zza(Parcel out, int id, String value, boolean writeNull) {
        // A null with writeNull false writes no field at all; with it true, the field holds
        // Parcel's null string.
        if (value == null && !writeNull)
            return;
        int start = begin(out, id);
        out.writeString(value);
        zzI(out, start);
    }

    public static void zzb(Parcel out, int id, List<String> value, boolean writeNull) {
        if (value == null && !writeNull)
            return;
        int start = begin(out, id);
        out.writeStringList(value);
        zzI(out, start);
    }
}
