package com.google.android.gms.measurement.internal;

/**
 * Stands in for Play services measurement's event (the measurement library is not served; the
 * name is the one the app calls): an event's name, parameters, origin and time.
 */
public final class zzaq {

    public final String name;
    public final zzap params;
    public final String origin;
    public final long timestamp;

    public zzaq(String name, zzap params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
