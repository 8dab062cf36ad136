/*
 * Serializes and deserializes WakeLockEvent objects for Android parcels, using the same
 * numbered-field layout as the ConnectionEvent creator. writeToParcel brackets its field writes
 * between zzav and zzI. zzaG reads headers until the saved end, assigns each known id to a local,
 * builds the event, and fails if reading ran past end. The creator methods only delegate to zzaG
 * and zzco.
 */
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

public class zzh implements Parcelable.Creator {
    static void writeToParcel(WakeLockEvent wakeLockEvent, Parcel out, int flags) {
        int start = zzb.zzav(out);
        zzb.zzc(out, 1, wakeLockEvent.versionCode);
        zzb.zza(out, 2, wakeLockEvent.getTimeMillis());
        zzb.zza(out, 4, wakeLockEvent.zzrB(), false);
        zzb.zzc(out, 5, wakeLockEvent.zzrD());
        // Field 6 is a list of strings; it is written with zzb rather than zza and read back with
        // zzD as an ArrayList.
        zzb.zzb(out, 6, wakeLockEvent.zzrE(), false);
        zzb.zza(out, 8, wakeLockEvent.zzrx());
        zzb.zza(out, 10, wakeLockEvent.zzrC(), false);
        zzb.zzc(out, 11, wakeLockEvent.getEventType());
        zzb.zza(out, 12, wakeLockEvent.zzru(), false);
        zzb.zza(out, 13, wakeLockEvent.zzrG(), false);
        zzb.zzc(out, 14, wakeLockEvent.zzrF());
        zzb.zza(out, 15, wakeLockEvent.zzrH());
        zzb.zza(out, 16, wakeLockEvent.zzrI());
        zzb.zzI(out, start);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return zzaG(in);
    }

    @Override
    public Object[] newArray(int size) {
        return zzco(size);
    }

    public WakeLockEvent zzaG(Parcel in) {
        int versionCode = 0;
        // loadFactor is the only float field, so id 15 is read with zzl, unlike the long fields,
        // which are read with zzi.
        float loadFactor = 0.0f;
        int end = zza.zzau(in);
        long timeMillis = 0;
        int eventType = 0;
        String wakeLockName = null;
        int wakeLockType = 0;
        ArrayList<String> names = null;
        long elapsedRealtime = 0;
        String hostPackage = null;
        String baseName = null;
        String source = null;
        int baseType = 0;
        long sessionId = 0;
        while (in.dataPosition() < end) {
            int header = zza.zzat(in);
            // Each case id matches a write above; for example, id 14 fills baseType and id 16
            // fills sessionId. Ids 3, 7 and 9 are neither written nor read.
            switch (zza.zzcc(header)) {
                case 1:
                    versionCode = zza.zzg(in, header);
                    break;
                case 2:
                    timeMillis = zza.zzi(in, header);
                    break;
                case 4:
                    wakeLockName = zza.zzp(in, header);
                    break;
                case 5:
                    wakeLockType = zza.zzg(in, header);
                    break;
                case 6:
                    names = zza.zzD(in, header);
                    break;
                case 8:
                    elapsedRealtime = zza.zzi(in, header);
                    break;
                case 10:
                    hostPackage = zza.zzp(in, header);
                    break;
                case 11:
                    eventType = zza.zzg(in, header);
                    break;
                case 12:
                    source = zza.zzp(in, header);
                    break;
                case 13:
                    baseName = zza.zzp(in, header);
                    break;
                case 14:
                    baseType = zza.zzg(in, header);
                    break;
                case 15:
                    loadFactor = zza.zzl(in, header);
                    break;
                case 16:
                    sessionId = zza.zzi(in, header);
                    break;
                default:
                    zza.zzb(in, header);
                    break;
            }
        }
        // Only an exact stop at end yields an object; a position beyond end throws the exception
        // below.
        if (in.dataPosition() == end) {
            // The arguments are not in id order: source (id 12) comes before elapsedRealtime (id
            // 8), and hostPackage (id 10) comes after baseType (id 14).
            return new WakeLockEvent(versionCode, timeMillis, eventType, wakeLockName, wakeLockType, names, source, elapsedRealtime, baseType, hostPackage, baseName, loadFactor, sessionId);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, in);
    }

    public WakeLockEvent[] zzco(int size) {
        // Returns an array of the requested length with every slot null.
        return new WakeLockEvent[size];
    }
}
