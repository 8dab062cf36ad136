/*
 * Holds one wake-lock event as immutable fields and carries it across a Parcel. writeToParcel goes
 * through the package's static zzh.writeToParcel, and CREATOR, a zzh instance, rebuilds the event.
 * The round-trip test expects each field, the name list and the float included, to come back
 * equal.
 */
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class WakeLockEvent implements Parcelable {

    public static final Parcelable.Creator<WakeLockEvent> CREATOR = new zzh();

    final int versionCode;
    private final long timeMillis, elapsedRealtime, sessionId;
    private final int eventType, wakeLockType, baseType;
    private final String wakeLockName, source, hostPackage, baseName;
    /**
     * Kept by reference from the constructor, so later changes the caller makes to the list show
     * through zzrE.
     */
    private final List<String> names;
    private final float loadFactor;

    /**
     * Values are stored as given, with no checks; the strings and the list may be null.
     */
    public WakeLockEvent(int versionCode, long timeMillis, int eventType, String wakeLockName, int wakeLockType,
                         List<String> names, String source, long elapsedRealtime, int baseType, String hostPackage,
                         String baseName, float loadFactor, long sessionId) {
        this.versionCode = versionCode;
        this.timeMillis = timeMillis;
        this.eventType = eventType;
        this.wakeLockName = wakeLockName;
        this.wakeLockType = wakeLockType;
        this.names = names;
        this.source = source;
        this.elapsedRealtime = elapsedRealtime;
        this.baseType = baseType;
        this.hostPackage = hostPackage;
        this.baseName = baseName;
        this.loadFactor = loadFactor;
        this.sessionId = sessionId;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public int getEventType() {
        return eventType;
    }

    public String zzrB() {
        return wakeLockName;
    }

    public String zzrC() {
        return hostPackage;
    }

    public int zzrD() {
        return wakeLockType;
    }

    public List<String> zzrE() {
        return names;
    }

    public int zzrF() {
        return baseType;
    }

    public String zzrG() {
        return baseName;
    }

    public float zzrH() {
        return loadFactor;
    }

    public long zzrI() {
        return sessionId;
    }

    public String zzru() {
        return source;
    }

    public long zzrx() {
        return elapsedRealtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        zzh.writeToParcel(this, out, flags);
    }
}
