/*
 * Holds one connection event as immutable fields and carries it across a Parcel. writeToParcel
 * hands the event to the package's static zza.writeToParcel, and CREATOR, a zza instance, builds
 * an event back from a parcel. The tests expect every field to survive a round trip. They also
 * expect the reader to take field id 1 as versionCode and 12 as eventType, and to leave
 * callingPackage null when no id 4 was written.
 */
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionEvent implements Parcelable {

    public static final Parcelable.Creator<ConnectionEvent> CREATOR = new zza();

    final int versionCode;
    private final long timeMillis, elapsedRealtime, durationMillis;
    private final int eventType;
    private final String callingPackage, callingClass, action, componentName, extras, source;

    /**
     * Values are stored as given, with no checks; any of the strings may be null.
     */
    public ConnectionEvent(int versionCode, long timeMillis, int eventType, String callingPackage, String callingClass,
                           String action, String componentName, String extras, String source, long elapsedRealtime,
                           long durationMillis) {
        this.versionCode = versionCode;
        this.timeMillis = timeMillis;
        this.eventType = eventType;
        this.callingPackage = callingPackage;
        this.callingClass = callingClass;
        this.action = action;
        this.componentName = componentName;
        this.extras = extras;
        this.source = source;
        this.elapsedRealtime = elapsedRealtime;
        this.durationMillis = durationMillis;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public int getEventType() {
        return eventType;
    }

    public String zzrp() {
        return callingPackage;
    }

    public String zzrq() {
        return callingClass;
    }

    public String zzrr() {
        return action;
    }

    public String zzrs() {
        return componentName;
    }

    public String zzrt() {
        return extras;
    }

    public String zzru() {
        return source;
    }

    public long zzrw() {
        return durationMillis;
    }

    /**
     * zzrw gives durationMillis and zzrx gives elapsedRealtime, the reverse of their order as the
     * last two constructor arguments.
     */
    public long zzrx() {
        return elapsedRealtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        zza.writeToParcel(this, out, flags);
    }
}
