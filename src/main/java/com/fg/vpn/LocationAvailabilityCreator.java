/*
 * Rebuilds a Play services LocationAvailability from a safe-parcel stream. createFromParcel walks
 * the object's fields by id, keeps a default for each field that is absent and skips unknown ids.
 * create then writes the gathered values into a fresh parcel in the same layout and lets
 * LocationAvailability.CREATOR build the instance. newArray supplies typed arrays for the
 * Parcelable machinery.
 */
package com.fg.vpn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.zzaj;

public final class LocationAvailabilityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader consumes the object header and returns the absolute position where
        // this object's data ends, which bounds the loop below.
        int dataEnd = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for fields the parcel omits: 1000 for the location status, 1 for both cell and
        // Wi-Fi status, 0 for the timestamp and null for the info array.
        int locationStatus = 1000;
        int cellStatus = 1;
        int wifiStatus = 1;
        long timestamp = 0L;
        zzaj[] locationAvailabilityInfos = null;
        while (parcel.dataPosition() < dataEnd) {
            int header = parcel.readInt();
            // Only the low 16 bits of the header select the field; the full header still goes to
            // each read call, which uses it to find the field's length.
            int fieldId = 0xFFFF & header;
            switch (fieldId) {
                case 1:
                    cellStatus = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    wifiStatus = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    locationStatus = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    locationAvailabilityInfos =
                            SafeParcelReader.createTypedArray(parcel, header, zzaj.CREATOR);
                    break;
                default:
                    // Skipping unknown ids lets parcels that carry extra fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Fails on a parcel whose fields do not end exactly at dataEnd, so a malformed parcel
        // raises here instead of yielding partial values.
        SafeParcelReader.ensureAtEnd(parcel, dataEnd);
        return create(locationStatus, cellStatus, wifiStatus, timestamp, locationAvailabilityInfos);
    }

    /**
     * LocationAvailability's constructor is package-private: the fields are written in its parcel
     * layout and read back by its public CREATOR.
     */
    private static LocationAvailability create(int locationStatus, int cellStatus, int wifiStatus, long timestamp,
            zzaj[] locationAvailabilityInfos) {
        Parcel fields = Parcel.obtain();
        try {
            int start = SafeParcelWriter.beginObjectHeader(fields);
            SafeParcelWriter.writeInt(fields, 1, cellStatus);
            SafeParcelWriter.writeInt(fields, 2, wifiStatus);
            SafeParcelWriter.writeLong(fields, 3, timestamp);
            SafeParcelWriter.writeInt(fields, 4, locationStatus);
            // With writeNull false, a null array writes no field at all, so the reader keeps its
            // null default.
            SafeParcelWriter.writeTypedArray(fields, 5, locationAvailabilityInfos, 0, false);
            SafeParcelWriter.finishObjectHeader(fields, start);
            // Rewinds so CREATOR starts at the header just written; without it the read would
            // begin at the end of the data.
            fields.setDataPosition(0);
            return LocationAvailability.CREATOR.createFromParcel(fields);
        } finally {
            // Recycling in finally returns the scratch parcel to the pool even when CREATOR
            // throws.
            fields.recycle();
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationAvailability[size];
    }
}
