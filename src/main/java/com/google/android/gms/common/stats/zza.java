/*
 * Serializes and deserializes ConnectionEvent objects for Android parcels. writeToParcel writes
 * each property under a numbered field id, between the zzav call that opens the block and the zzI
 * call that closes it. zzaF reads headers back in a loop until the recorded end position, stores
 * each field by its id, and builds the event. createFromParcel and newArray are the
 * Parcelable.Creator entry points and only delegate to zzaF and zzcn. The ids written in
 * writeToParcel and the cases in zzaF must stay paired; neither uses ids 3 or 9.
 */
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

public class zza implements Parcelable.Creator {
    static void writeToParcel(ConnectionEvent connectionEvent, Parcel out, int flags) {
        // The position returned here is passed to zzI at the end, so these two calls must bracket
        // every field write.
        int start = zzb.zzav(out);
        zzb.zzc(out, 1, connectionEvent.versionCode);
        zzb.zza(out, 2, connectionEvent.getTimeMillis());
        zzb.zza(out, 4, connectionEvent.zzrp(), false);
        zzb.zza(out, 5, connectionEvent.zzrq(), false);
        zzb.zza(out, 6, connectionEvent.zzrr(), false);
        zzb.zza(out, 7, connectionEvent.zzrs(), false);
        zzb.zza(out, 8, connectionEvent.zzrt(), false);
        zzb.zza(out, 10, connectionEvent.zzrx());
        zzb.zza(out, 11, connectionEvent.zzrw());
        zzb.zzc(out, 12, connectionEvent.getEventType());
        zzb.zza(out, 13, connectionEvent.zzru(), false);
        zzb.zzI(out, start);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return zzaF(in);
    }

    @Override
    public Object[] newArray(int size) {
        return zzcn(size);
    }

    public ConnectionEvent zzaF(Parcel in) {
        // Every local starts at zero or null, so a field missing from the parcel reaches the
        // constructor with that default.
        int versionCode = 0;
        int end = com.google.android.gms.common.internal.safeparcel.zza.zzau(in);
        long timeMillis = 0;
        int eventType = 0;
        String callingPackage = null;
        String callingClass = null;
        String action = null;
        String componentName = null;
        String extras = null;
        long elapsedRealtime = 0;
        long durationMillis = 0;
        String source = null;
        while (in.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.zza.zzat(in);
            // The switch key comes from the header, and each case number is the id writeToParcel
            // used; for example, id 10 fills elapsedRealtime and id 11 fills durationMillis.
            switch (com.google.android.gms.common.internal.safeparcel.zza.zzcc(header)) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.safeparcel.zza.zzg(in, header);
                    break;
                case 2:
                    timeMillis = com.google.android.gms.common.internal.safeparcel.zza.zzi(in, header);
                    break;
                case 4:
                    callingPackage = com.google.android.gms.common.internal.safeparcel.zza.zzp(in, header);
                    break;
                case 5:
                    callingClass = com.google.android.gms.common.internal.safeparcel.zza.zzp(in, header);
                    break;
                case 6:
                    action = com.google.android.gms.common.internal.safeparcel.zza.zzp(in, header);
                    break;
                case 7:
                    componentName = com.google.android.gms.common.internal.safeparcel.zza.zzp(in, header);
                    break;
                case 8:
                    extras = com.google.android.gms.common.internal.safeparcel.zza.zzp(in, header);
                    break;
                case 10:
                    elapsedRealtime = com.google.android.gms.common.internal.safeparcel.zza.zzi(in, header);
                    break;
                case 11:
                    durationMillis = com.google.android.gms.common.internal.safeparcel.zza.zzi(in, header);
                    break;
                case 12:
                    eventType = com.google.android.gms.common.internal.safeparcel.zza.zzg(in, header);
                    break;
                case 13:
                    source = com.google.android.gms.common.internal.safeparcel.zza.zzp(in, header);
                    break;
                default:
                    // Ids without a case here are passed to zzb rather than stored.
                    com.google.android.gms.common.internal.safeparcel.zza.zzb(in, header);
                    break;
            }
        }
        // The loop stops once the position reaches or passes end, but only an exact match is
        // accepted, so a read that ran past end throws instead of returning.
        if (in.dataPosition() == end) {
            // The constructor order differs from the id order: eventType (id 12) comes third, and
            // source (id 13) comes before elapsedRealtime (id 10).
            return new ConnectionEvent(versionCode, timeMillis, eventType, callingPackage, callingClass, action, componentName, extras, source, elapsedRealtime, durationMillis);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zza.zza_2("Overread allowed size end=" + end, in);
    }

    public ConnectionEvent[] zzcn(int size) {
        return new ConnectionEvent[size];
    }
}
