/*
 * Reads SafeParcel data field by field. zzat takes a field's header int and zzcc gives its id.
 * Each typed reader finds the field's end from the header's length, reads the value, then moves
 * the position to that end. zzau reads the object header and returns the position where the
 * object's data ends. zza_2 is thrown when a field's length would run past the parcel's data size.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.function.Function;

/** Reads what zzb writes. Each value leaves the parcel at the end of its field, as its header tells. */
public class zza {

    public static class zza_2 extends RuntimeException {
        public zza_2(String message, Parcel in) {
            super(message);
        }
    }

    public static int zzat(Parcel in) {
        return in.readInt();
    }

    public static int zzcc(int header) {
        return header & 0xFFFF;
    }

    private static int length(Parcel in, int header) {
        int length = header >>> 16;
        // 0xFFFF in the high half means the length comes from the next int, as zzb's begin writes
        // it. For example, header 0x00040001 gives length 4 and reads nothing more.
        return length == 0xFFFF ? in.readInt() : length;
    }

    // Where what starts here ends; past the parcel's data it can't be read
    private static int end(Parcel in, int header) {
        int length = length(in, header);
        // The end is counted from after any length int, so a length covers only the value's bytes.
        int end = in.dataPosition() + length;
        if (end > in.dataSize())
            throw new zza_2("Length runs past the parcel's end=" + end, in);
        return end;
    }

    public static int zzau(Parcel in) {
        return end(in, zzat(in));
    }

    private static <T> T read(Parcel in, int header, Function<Parcel, T> reader) {
        int end = end(in, header);
        T value = reader.apply(in);
        in.setDataPosition(end);
        return value;
    }

    public static void zzb(Parcel in, int header) {
        // Reads nothing and only moves to the field's end, so a field can be passed over without
        // knowing its type.
        read(in, header, parcel -> null);
    }

    public static int zzg(Parcel in, int header) {
        return read(in, header, Parcel::readInt);
    }

    public static long zzi(Parcel in, int header) {
        return read(in, header, Parcel::readLong);
    }

    public static float zzl(Parcel in, int header) {
        return read(in, header, Parcel::readFloat);
    }

    public static String zzp(Parcel in, int header) {
        return read(in, header, Parcel::readString);
    }

    public static ArrayList<String> zzD(Parcel in, int header) {
        return read(in, header, Parcel::createStringArrayList);
    }
}
